/*
 * Opens each information page from the main screen's drawer and checks the address its WebView
 * loaded, the toolbar colour, the header text and the flag for the chosen language, then goes
 * back. openPage clicks a drawer entry and hands over the page that Journey.next gives for that
 * class. loadedUrl reads the last address that Robolectric recorded for the page's WebView.
 */
package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.Journey.background;
import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import execute.devved.tunnelmontblanc.Config.ConfigClass;
import execute.devved.tunnelmontblanc.activityClass.AboutUs;
import execute.devved.tunnelmontblanc.activityClass.Faq;
import execute.devved.tunnelmontblanc.activityClass.ForeCast;
import execute.devved.tunnelmontblanc.activityClass.PrivacyPolicy;
import execute.devved.tunnelmontblanc.activityClass.ProgrammedActivity;
import execute.devved.tunnelmontblanc.activityClass.RegulatoryArea;
import execute.devved.tunnelmontblanc.activityClass.Splash;
import execute.devved.tunnelmontblanc.activityClass.Tolls;
import execute.devved.tunnelmontblanc.activityClass.Trafficrules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The information pages. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    private static <T extends Activity> T openPage(MainActivity main, int entry, Class<T> page) {
        main.findViewById(entry).performClick();
        return Journey.next(main, page);
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void eachDrawerEntryOpensItsPageInTheChosenLanguage() {
        // Each row is a drawer entry, the page it opens and the French address from ConfigClass
        // that the page must load.
        Object[][] pages = {
                {R.id.labout, AboutUs.class, ConfigClass.AboutusFR}, {R.id.lfaq, Faq.class, ConfigClass.FaqFR},
                {R.id.forecast, ForeCast.class, ConfigClass.CastFR},
                {R.id.lprivacypolicy, PrivacyPolicy.class, ConfigClass.PrivacyPolicyFR},
                {R.id.txtpctt, ProgrammedActivity.class, ConfigClass.GetProgrammedFR},
                {R.id.ragulation, RegulatoryArea.class, ConfigClass.RegulatorAreaFR},
                {R.id.tools, Tolls.class, ConfigClass.TollsFR}, {R.id.traffic, Trafficrules.class, ConfigClass.TrafficRulesFR}};
        // One French main screen serves the whole loop; each page's back button returns to
        // MainActivity before the next entry is clicked.
        MainActivity main = Journey.chooseLanguage(R.id.txtfrance);
        for (Object[] entry : pages) {
            Activity page = openPage(main, (Integer) entry[0], (Class<? extends Activity>) entry[1]);

            assertEquals(entry[2], loadedUrl(page));
            // link is the French toolbar colour, as on the main screen.
            assertEquals(R.color.link, background(page, R.id.toolbar));
            assertEquals("Info trafic", text(page, R.id.text));
            assertEquals(R.drawable.frimg, background(page, R.id.imagebutton3));
            page.findViewById(R.id.imgback).performClick();
            Journey.next(page, MainActivity.class);
        }
    }

    @Test
    public void thePageFollowsTheLanguageAndItsFlagLeadsToTheChoice() {
        // The same Tolls entry loads TollsEN with a yellow toolbar after English, and TollsIT with
        // the itimg flag after Italian.
        Tolls english = openPage(Journey.chooseLanguage(R.id.txtenglish), R.id.tools, Tolls.class);
        assertEquals(ConfigClass.TollsEN, loadedUrl(english));
        assertEquals(R.color.yellow, background(english, R.id.toolbar));

        Tolls italian = openPage(Journey.chooseLanguage(R.id.txtitaly), R.id.tools, Tolls.class);
        assertEquals(ConfigClass.TollsIT, loadedUrl(italian));
        assertEquals(R.drawable.itimg, background(italian, R.id.imagebutton3));
        // Both the system back and the flag leave the page: back returns to MainActivity, and
        // imgcountry on the page opens Splash to choose again.
        italian.onBackPressed();
        Journey.next(italian, MainActivity.class);
        italian.findViewById(R.id.imgcountry).performClick();
        Journey.next(italian, Splash.class);
    }
}
