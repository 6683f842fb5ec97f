package execute.devved.tunnelmontblanc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in Robolectric, its host here: launches the manifest's MAIN/LAUNCHER activity
 * with the application class, as the Android launcher would, and prints the texts that the first
 * screen shows. Not a test (surefire's default names skip it): the README's start command runs it,
 * with standin.port naming the stand-in server that the app's URLs are pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("standin.port", "");
        if (!port.isEmpty()) {
            pointAppAt(port);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(context.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ", showing:");
        print(first.getWindow().getDecorView());
    }

    /** Points the app's http and https URLs at the stand-in server on this port of 127.0.0.1. */
    static void pointAppAt(String port) {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
