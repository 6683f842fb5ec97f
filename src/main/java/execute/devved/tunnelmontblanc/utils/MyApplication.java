package execute.devved.tunnelmontblanc.utils;

import android.app.Application;
import android.util.Log;

/**
 * The application class named in the manifest. The analytics service that screen views are
 * reported to is not part of this build: trackScreenView is its stand-in and logs the screen name.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }
}
