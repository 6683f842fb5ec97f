/*
 * Opens the GetProgrammed page by passing PageActivity its English, French and Italian URLs.
 */
package execute.devved.tunnelmontblanc.activityClass;

import execute.devved.tunnelmontblanc.Config.ConfigClass;

public class ProgrammedActivity extends PageActivity {
    public ProgrammedActivity() {
        super(ConfigClass.GetProgrammedEN, ConfigClass.GetProgrammedFR, ConfigClass.GetProgrammedIT);
    }
}
