/*
 * Opens the regulatory-area page by passing PageActivity the three RegulatorArea URLs from
 * ConfigClass.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class RegulatoryArea extends PageActivity {
    public RegulatoryArea() {
        super(ConfigClass.RegulatorAreaEN, ConfigClass.RegulatorAreaFR, ConfigClass.RegulatorAreaIT);
    }
}
