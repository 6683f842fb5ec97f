/*
 * Opens the privacy policy page by passing PageActivity the three PrivacyPolicy URLs from
 * ConfigClass.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class PrivacyPolicy extends PageActivity {
    public PrivacyPolicy() {
        super(ConfigClass.PrivacyPolicyEN, ConfigClass.PrivacyPolicyFR, ConfigClass.PrivacyPolicyIT);
    }
}
