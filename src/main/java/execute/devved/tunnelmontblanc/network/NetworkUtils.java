package execute.devved.tunnelmontblanc.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);

    /**
     * GETs the url and returns the body; any failure, an error status included, gives "".
     */
    public String getJSON(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return readBody(connection);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return "";
        }
    }

    /**
     * The body in the charset that the response names, else in ISO-8859-1, HTTP's default: a
     * UTF-8 body sent without a charset arrives as ISO-8859-1 text, which home re-decodes.
     */
    static String readBody(HttpURLConnection connection) throws IOException {
        Matcher charset = CHARSET.matcher(String.valueOf(connection.getContentType()));
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString(charset.find() ? charset.group(1) : "ISO-8859-1");
        } finally {
            in.close();
        }
    }
}
