/*
 * Sends form parameters through HttpURLConnection and turns the answer into a JSONObject, reading
 * the body with NetworkUtils.readBody in the charset the response names. Every failure, from
 * encoding to an answer that is not a JSON object, ends in the catch, which logs it and returns
 * null, so callers must check for null.
 */
package execute.devved.tunnelmontblanc.network;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JSONParser {
    private static final String TAG = "JSONParser";

    /**
     * Sends params form-encoded, in the body for "POST" and in the query string for "GET", and
     * returns the answer parsed as a JSONObject, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            // A null params map throws here and so yields null. HashMap order is unspecified, so
            // the order of the pairs in the form is not fixed.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    post || form.length() == 0 ? url : url + "?" + form).openConnection();
            try {
                connection.setRequestMethod(method);
                if (post) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                }
                // readBody throws on an error status, and JSONObject throws on text that is not an
                // object; both reach the catch.
                return new JSONObject(NetworkUtils.readBody(connection));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + " failed", e);
            return null;
        }
    }
}
