/*
 * Opens the webcam screens from the main screen and checks their colours, texts and the address
 * that each camera button starts PlayVideo with. VideoClass holds four cameras, while
 * VideoTabFirst and VideoTabSecond each hold the two of one side. The player itself is checked
 * once, on the Italian tollgate camera, and every address is CAMS followed by a file name.
 */
package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.Journey.background;
import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import execute.devved.tunnelmontblanc.activityClass.PlayVideo;
import execute.devved.tunnelmontblanc.activityClass.Splash;
import execute.devved.tunnelmontblanc.activityClass.VideoClass;
import execute.devved.tunnelmontblanc.activityClass.VideoTabFirst;
import execute.devved.tunnelmontblanc.activityClass.VideoTabSecond;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The webcam screens and the video player. */
@RunWith(RobolectricTestRunner.class)
public class WebcamTest {
    private static final String CAMS = "http://www.videocams.example/videoweb/";

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    /** Taps each camera button and checks the address that PlayVideo is started with. */
    private static void assertCameras(Activity screen, Object... buttonsAndFiles) {
        // The varargs hold pairs, a button id then its file, so i steps by two: the pair btnfrcam
        // and pedaggiofr1.mp4 expects CAMS plus pedaggiofr1.mp4.
        for (int i = 0; i < buttonsAndFiles.length; i += 2) {
            screen.findViewById((Integer) buttonsAndFiles[i]).performClick();
            // Each tap's intent is taken off Robolectric's queue, so the next tap is read on its
            // own.
            Intent video = shadowOf(screen).getNextStartedActivity();
            assertEquals(PlayVideo.class.getName(), video.getComponent().getClassName());
            assertEquals(CAMS + buttonsAndFiles[i + 1], video.getStringExtra("VideoPath"));
        }
    }

    @Test
    public void theWebcamScreenOpensEachCameraInThePlayer() {
        MainActivity main = Journey.chooseLanguage(R.id.txtfrance);
        main.findViewById(R.id.lvideo).performClick();
        VideoClass webcams = Journey.next(main, VideoClass.class);

        assertEquals(R.color.link, background(webcams, R.id.toolbar));
        assertEquals(R.color.link, background(webcams, R.id.linear2));
        assertEquals("Webcams en direct", text(webcams, R.id.textView5));
        // The text colour is compared as a resolved colour value, since getCurrentTextColor gives
        // a colour, not the resource id that background is compared with.
        assertEquals(webcams.getResources().getColor(R.color.link), ((TextView) webcams.findViewById(R.id.textView7)).getCurrentTextColor());
        assertEquals(R.drawable.frimg, background(webcams, R.id.imagebutton3));
        assertCameras(webcams, R.id.btnfrcam, "pedaggiofr1.mp4", R.id.btnfrcam2, "piazzalefr1.mp4",
                R.id.btnitcam1, "pedaggioit1.mp4", R.id.btnitcam2, "piazzaleit1.mp4");

        // The cameras' intents were all taken off the queue above, so this tap's intent is the one
        // that Journey.next follows into the player.
        webcams.findViewById(R.id.btnitcam1).performClick();
        PlayVideo player = Journey.next(webcams, PlayVideo.class);
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        assertEquals(CAMS + "pedaggioit1.mp4", shadowOf(video).getVideoPath());
        // The player starts the video on its own; isPlaying is true without any tap on it.
        assertTrue(video.isPlaying());

        webcams.findViewById(R.id.imgback).performClick();
        Journey.next(webcams, MainActivity.class);
    }

    @Test
    public void theTabScreensOpenTheirTwoCameras() {
        MainActivity main = Journey.chooseLanguage(R.id.txtitaly);
        main.findViewById(R.id.tmb1).performClick();
        VideoTabFirst france = Journey.next(main, VideoTabFirst.class);
        // The tab screens use toolbarall, where the Italian colour is viewcolor1, as on the main
        // screen.
        assertEquals(R.color.viewcolor1, background(france, R.id.toolbarall));
        assertEquals("Webcam in diretta", text(france, R.id.textView5));
        assertCameras(france, R.id.btnfrcam, "pedaggiofr1.mp4", R.id.btnfrcam2, "piazzalefr1.mp4");
        // Back leaves the first tab for MainActivity, and the same main screen then opens the
        // second tab.
        france.onBackPressed();
        Journey.next(france, MainActivity.class);

        main.findViewById(R.id.tmb4).performClick();
        VideoTabSecond italy = Journey.next(main, VideoTabSecond.class);
        assertEquals(R.drawable.itimg, background(italy, R.id.imagebutton3));
        assertCameras(italy, R.id.btnitcam1, "pedaggioit1.mp4", R.id.btnitcam2, "piazzaleit1.mp4");
        // The flag on a tab screen leads to Splash to choose the language again.
        italy.findViewById(R.id.imgcountry).performClick();
        Journey.next(italy, Splash.class);
    }
}
