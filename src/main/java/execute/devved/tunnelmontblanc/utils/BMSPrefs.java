package execute.devved.tunnelmontblanc.utils;

import android.content.Context;

/**
 * The stored language, in the "SALESZEN" preferences that Splash clears on every start. An absent
 * key reads as an empty string, so callers may call equalsIgnoreCase on any value.
 */
public class BMSPrefs {
    private static final String PREFS_NAME = "SALESZEN";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
