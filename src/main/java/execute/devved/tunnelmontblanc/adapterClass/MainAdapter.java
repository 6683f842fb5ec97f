package execute.devved.tunnelmontblanc.adapterClass;

/**
 * Named only as a field type by home and Map; nothing creates one yet.
 */
public class MainAdapter {
}
