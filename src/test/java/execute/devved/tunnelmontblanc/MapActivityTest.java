package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.HomeMapTest.icon;
import static execute.devved.tunnelmontblanc.HomeMapTest.lineColour;
import static execute.devved.tunnelmontblanc.HomeMapTest.mapOf;
import static execute.devved.tunnelmontblanc.HomeMapTest.newest;
import static execute.devved.tunnelmontblanc.Journey.background;
import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import execute.devved.tunnelmontblanc.activityClass.Map;
import execute.devved.tunnelmontblanc.activityClass.PlayVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Map activity, the live map as a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    @Test
    public void theMapScreenShowsItsOwnFeedsMarkersLineAndWindows() throws Exception {
        Journey.chooseLanguage(R.id.txtfrance);
        // setup() takes the activity through create, start and resume, so the map is read from a
        // running screen.
        Map screen = Robolectric.buildActivity(Map.class).setup().get();
        GoogleMap map = mapOf(screen);

        assertEquals(R.drawable.bar_fr, background(screen, R.id.imgFrame));
        assertEquals(R.drawable.timer_green, icon(map, "France"));
        assertEquals(R.drawable.timer_green, icon(map, "Italy1"));
        assertEquals(R.drawable.error, icon(map, "Italy"));
        assertEquals(R.drawable.error, icon(map, "France1"));
        assertEquals(R.drawable.breakdown, icon(map, "FranceM"));
        assertEquals(Color.GREEN, lineColour(map));

        // The window comes from the adapter that the screen set on the stub map, so these ids are
        // looked up in the screen's own window layout.
        View france = newest(map, "France").showInfoWindow();
        assertEquals("Péage Tunnel du Mont Blanc – France", text(france, R.id.txtadd));
        assertEquals("Trafic normal", text(france, R.id.txtpin));
        assertEquals("0h10", text(france, R.id.txtpoint));
        assertEquals("2026-12-17T09:30:00+01:00", text(newest(map, "Italy").showInfoWindow(), R.id.txtadd));

        View camera = newest(map, "FranceVid").showInfoWindow();
        assertEquals("http://www.roadinfo.example/geietmb/videoweb/pedaggiofr1.mp4", text(camera, R.id.txtpin));
        // No tap comes between opening the camera window and this read, so the PlayVideo intent
        // must already be queued.
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.roadinfo.example/geietmb/videoweb/pedaggiofr1.mp4", video.getStringExtra("VideoPath"));
    }

    @Test
    public void theMapScreenFetchesAgainEveryTenSecondsUntilItCloses() throws Exception {
        Journey.chooseLanguage(R.id.txtenglish);
        ActivityController<Map> screen = Robolectric.buildActivity(Map.class).setup();
        GoogleMap map = mapOf(screen.get());
        // Changes the travel time from 0h10 to 1h15 in the English feed file; after the next fetch
        // both time markers must show timer_red.
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"0h10\"", "\"1h15\"");

        Journey.awaitRefresh();

        assertEquals(R.drawable.timer_red, icon(map, "France"));
        assertEquals(R.drawable.timer_red, icon(map, "Italy1"));
        assertEquals(8, map.getMarkers().size());
        assertEquals(2, map.getPolylines().size());

        // 0h35 would differ from 1h15, yet the France icon must stay timer_red, since a destroyed
        // screen fetches no more.
        screen.pause().stop().destroy();
        Journey.edit("GEI_temps_TRAFFIC_en.json", "\"1h15\"", "\"0h35\"");
        Journey.awaitRefresh();
        assertEquals(R.drawable.timer_red, icon(map, "France"));
    }
}
