/*
 * Opens the FAQ page by handing PageActivity its three ConfigClass URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class Faq extends PageActivity {
    public Faq() {
        super(ConfigClass.FaqEN, ConfigClass.FaqFR, ConfigClass.FaqIT);
    }
}
