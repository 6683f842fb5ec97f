/*
 * Opens the about-us page by handing PageActivity the three ConfigClass Aboutus URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class AboutUs extends PageActivity {
    public AboutUs() {
        super(ConfigClass.AboutusEN, ConfigClass.AboutusFR, ConfigClass.AboutusIT);
    }
}
