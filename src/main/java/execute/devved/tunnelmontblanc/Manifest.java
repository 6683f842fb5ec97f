/*
 * Holds the app's custom maps-receive permission name as a constant.
 */
package execute.devved.tunnelmontblanc;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="execute.devved.tunnelmontblanc.permission.MAPS_RECEIVE";
  }
}
