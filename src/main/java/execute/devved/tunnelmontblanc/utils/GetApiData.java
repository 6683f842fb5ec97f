/*
 * Declares a class whose only state is a package-private JSONObject field that starts as null.
 */
package execute.devved.tunnelmontblanc.utils;

import org.json.JSONObject;

public class GetApiData {

    JSONObject job = null;

}
