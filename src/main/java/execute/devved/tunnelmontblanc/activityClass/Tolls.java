/*
 * Opens the tolls page by handing PageActivity the ConfigClass Tolls URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class Tolls extends PageActivity {
    public Tolls() {
        super(ConfigClass.TollsEN, ConfigClass.TollsFR, ConfigClass.TollsIT);
    }
}
