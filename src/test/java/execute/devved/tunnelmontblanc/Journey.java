package execute.devved.tunnelmontblanc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import execute.devved.tunnelmontblanc.activityClass.Splash;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** The tests' shared steps: the stand-in server, and moving through the app as a user does. */
final class Journey {
    /** A copy of stubs/data that a test may edit: the server reads it on every request. */
    static final Path DATA;
    static final StandInServer SERVER;

    static {
        try {
            DATA = Files.createTempDirectory("feeds");
            SERVER = new StandInServer(0, DATA);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Journey() {
    }

    /** Before each test: the served data as shipped, and the app's URLs pointed at the server. */
    static void start() throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs", "data"))) {
            for (Path file : files) {
                Files.copy(file, DATA.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        SERVER.messages.clear();
        Start.pointAppAt(String.valueOf(SERVER.getPort()));
    }

    /** Replaces text in a served data file, as a user editing it would. */
    static void edit(String file, String from, String to) throws IOException {
        Path path = DATA.resolve(file);
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Opens Splash and taps the language (R.id.txtenglish, txtfrance, txtitaly). */
    static MainActivity chooseLanguage(int language) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(language).performClick();
        return next(splash, MainActivity.class);
    }

    /** The activity that from started, checked to be of the given class, and brought up. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the AsyncTasks started so far, then runs their results on the main thread. */
    static void awaitTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the map's 10-second refresh, then for the fetches it started. */
    static void awaitRefresh() throws Exception {
        Thread.sleep(10_500);
        shadowOf(Looper.getMainLooper()).idle();
        awaitTasks();
    }

    /** Lets the drawer's animation run until it is open or closed. */
    static void settle(DrawerLayout drawer, boolean open) {
        for (int frame = 0; frame < 200 && drawer.isDrawerOpen(GravityCompat.START) != open; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(open, drawer.isDrawerOpen(GravityCompat.START));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The drawable or colour resource that a view's background was set from. */
    static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
