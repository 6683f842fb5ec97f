/*
 * Opens the forecast page by handing PageActivity the ConfigClass Cast URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class ForeCast extends PageActivity {
    public ForeCast() {
        super(ConfigClass.CastEN, ConfigClass.CastFR, ConfigClass.CastIT);
    }
}
