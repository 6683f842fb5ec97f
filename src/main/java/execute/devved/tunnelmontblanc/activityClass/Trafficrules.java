/*
 * Opens the traffic-rules page by handing PageActivity its three ConfigClass URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class Trafficrules extends PageActivity {
    public Trafficrules() {
        super(ConfigClass.TrafficRulesEN, ConfigClass.TrafficRulesFR, ConfigClass.TrafficRulesIT);
    }
}
