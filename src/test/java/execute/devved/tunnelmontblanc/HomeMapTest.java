/*
 * Robolectric tests of the home map. Once a language is chosen, MainActivity fetches that
 * language's feeds from the local server and draws markers, info windows and a section line from
 * them. Tests edit the served JSON with Journey.edit before the screen opens, then read marker
 * icons by title and the newest line's colour. One test reads the language back from storage
 * without Splash. Another shows the ten-second refetch and that it ends when the screen is
 * destroyed.
 */
package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import execute.devved.tunnelmontblanc.activityClass.PlayVideo;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The live traffic map of the home fragment, and its info windows. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    /** The map of the activity's map fragment, once the feeds are in. */
    static GoogleMap mapOf(Activity activity) throws Exception {
        // Waits first so the feed tasks have finished and their drawing has run on the main thread
        // before the map is read.
        Journey.awaitTasks();
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The icon of the newest marker with this title, or 0 when there is none. */
    static int icon(GoogleMap map, String title) {
        Marker marker = newest(map, title);
        // 0 is never a valid resource id, so it can stand for an absent marker without clashing
        // with a real icon.
        return marker == null ? 0 : marker.getIcon().getResourceId();
    }

    static Marker newest(GoogleMap map, String title) {
        List<Marker> markers = map.getMarkers();
        // Walks from the end so that, if several markers share a title, the last one added wins.
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (title.equals(markers.get(i).getTitle())) return markers.get(i);
        }
        return null;
    }

    /** The colour of the newest line, checked to be the one drawn from the section feed (width 8). */
    static int lineColour(GoogleMap map) {
        PolylineOptions line = map.getPolylines().get(map.getPolylines().size() - 1);
        // The width check fails the test when the last line added is not the 8-wide feed line.
        assertEquals(8f, line.getWidth(), 0f);
        return line.getColor();
    }

    @Test
    public void theMapShowsTheFeedsOfTheChosenLanguage() throws Exception {
        MainActivity main = Journey.chooseLanguage(R.id.txtfrance);
        GoogleMap map = mapOf(main);

        assertEquals("Dernière mise à jour :", text(main, R.id.txt_up_text));
        assertEquals("2026-12-17 H10:45 GMT+01", text(main, R.id.txt_update));
        // The served French waits are 0h10 for France, giving the green timer, and 0h40 for
        // Italy1, giving the yellow one.
        assertEquals(R.drawable.timer_green, icon(map, "France"));
        assertEquals(R.drawable.timer_yellow, icon(map, "Italy1"));
        assertEquals(R.drawable.error, icon(map, "Italy"));
        assertEquals(R.drawable.error, icon(map, "France1"));
        assertEquals(R.drawable.breakdown, icon(map, "ItalyM"));
        assertEquals(R.drawable.breakdown, icon(map, "FranceM"));
        assertEquals(R.drawable.cam, icon(map, "FranceVid"));
        assertEquals(R.drawable.cam, icon(map, "ItalyVid"));
        assertEquals(Color.GREEN, lineColour(map));
        // MainActivity reports the screen through MyApplication.trackScreenView, which logs under
        // the MyApplication tag.
        assertTrue(ShadowLog.getLogsForTag("MyApplication").stream().anyMatch(log -> log.msg.contains("Home Page")));
    }

    @Test
    public void timersTakeTheColourOfTheWaitAndTheLineIsBlackUnlessSectionFiveIsFluid() throws Exception {
        // The edits set France's wait to 1h15, giving red, Italy1's to 2h05, giving black, and
        // section 6 from Fluid to Closed, which turns the line black. With the other tests the
        // mapping reads: 0h10 green, 0h35 and 0h40 yellow, 1h15 red, 2h05 black.
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"0h10\"", "\"1h15\"");
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"0h40\"", "\"2h05\"");
        Journey.edit("GEI_ETAT_TRAFFIC_en.json", "{\"Id\": \"6\", \"Etat\": \"Fluid\"}", "{\"Id\": \"6\", \"Etat\": \"Closed\"}");
        GoogleMap map = mapOf(Journey.chooseLanguage(R.id.txtenglish));

        assertEquals(R.drawable.timer_red, icon(map, "France"));
        assertEquals(R.drawable.timer_black, icon(map, "Italy1"));
        assertEquals(Color.BLACK, lineColour(map));
    }

    @Test
    public void aTimesFeedWithoutItsXmlObjectGivesNoTimersNorUpdateTime() throws Exception {
        // Renaming the "xml" key breaks only the times feed. Its timers and update time vanish,
        // while the section feed still draws the Italy marker and a green line.
        Journey.edit("GEI_temps_TRAFFIC_it.json", "\"xml\"", "\"other\"");
        MainActivity main = Journey.chooseLanguage(R.id.txtitaly);
        GoogleMap map = mapOf(main);

        assertEquals(0, icon(map, "France"));
        assertEquals(0, icon(map, "Italy1"));
        assertEquals("", text(main, R.id.txt_update));
        assertEquals(R.drawable.error, icon(map, "Italy"));
        assertEquals(Color.GREEN, lineColour(map));
    }

    @Test
    public void markerWindowsShowTheirTitleAndTheServedValues() throws Exception {
        MainActivity main = Journey.chooseLanguage(R.id.txtfrance);
        GoogleMap map = mapOf(main);

        // The window view's texts come from the French feeds served for these markers.
        View france = newest(map, "France").showInfoWindow();
        assertEquals("Péage Tunnel du Mont Blanc – France", text(france, R.id.txtadd));
        assertEquals("Trafic normal", text(france, R.id.txtpin));
        assertEquals("0h10", text(france, R.id.txtpoint));
        View italy1 = newest(map, "Italy1").showInfoWindow();
        assertEquals("Péage Tunnel du Mont Blanc – Italie", text(italy1, R.id.txtadd));
        assertEquals("0h40", text(italy1, R.id.txtpoint));
        View aosta = newest(map, "ItalyM").showInfoWindow();
        assertEquals("Aire de Régulation PL d'Aoste", text(aosta, R.id.txtadd));
        assertEquals("Pas d'attente", text(aosta, R.id.txtpin));
        assertEquals("Circulation alternée côté italien", text(newest(map, "Italy").showInfoWindow(), R.id.txtpin));
        assertEquals("Travaux au péage français", text(newest(map, "France1").showInfoWindow(), R.id.txtpin));
        // None of the windows opened so far starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Opening the camera marker's window starts PlayVideo with the video address as its
        // VideoPath extra.
        newest(map, "ItalyVid").showInfoWindow();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.roadstatus.example/geietmb/videoweb/pedaggioit1.mp4", video.getStringExtra("VideoPath"));
    }

    @Test
    public void aLanguageReadBackFromStorageStillApplies() throws Exception {
        // As after the process was restarted: the stored value is a new string, not Splash's literal.
        BMSPrefs.putString(RuntimeEnvironment.getApplication(), "FR", new String("FR"));
        // Built directly, since Splash clears the stored values on every start; MainActivity then
        // has only storage to read the language from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = mapOf(main);

        assertEquals("INFOS USAGERS", text(main, R.id.userinfo));
        assertEquals("Dernière mise à jour :", text(main, R.id.txt_up_text));
        assertEquals(R.drawable.timer_green, icon(map, "France"));
        assertEquals("Péage Tunnel du Mont Blanc – France", text(newest(map, "France").showInfoWindow(), R.id.txtadd));
    }

    @Test
    public void theMapFetchesAgainEveryTenSecondsUntilTheScreenCloses() throws Exception {
        BMSPrefs.putString(RuntimeEnvironment.getApplication(), "EN", "EN");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        GoogleMap map = mapOf(screen.get());
        assertEquals(R.drawable.timer_green, icon(map, "France"));
        // Edited after the first draw, so only the refetch can show it.
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"0h10\"", "\"0h35\"");

        // awaitRefresh sleeps past the ten-second timer, then waits for the fetches that timer
        // started.
        Journey.awaitRefresh();

        assertEquals(R.drawable.timer_yellow, icon(map, "France"));
        // After the refetch the map holds 8 markers, one per title, and 2 lines, so redrawing does
        // not pile up copies.
        assertEquals(8, map.getMarkers().size());
        assertEquals(2, map.getPolylines().size());

        screen.pause().stop().destroy();
        // After destroy, a wait that would turn the icon red is not picked up, so the refetch
        // stops with the screen.
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"0h35\"", "\"1h15\"");
        Journey.awaitRefresh();
        assertEquals(R.drawable.timer_yellow, icon(map, "France"));
    }
}
