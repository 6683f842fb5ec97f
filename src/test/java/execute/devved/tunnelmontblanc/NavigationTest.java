/*
 * Covers the language choice on Splash, the main screen it leads to and the drawer, with each test
 * starting from Journey.start(). Tests that need a language go through Journey.chooseLanguage and
 * read the choice back through BMSPrefs; tests that only click views build MainActivity with
 * create() alone. The intent Robolectric records shows which screen a click opens, and isFinishing
 * shows whether the main screen is left. Drawer entries finish the main screen, while back with
 * the drawer open and the powered-by link keep it.
 */
package execute.devved.tunnelmontblanc;

import static execute.devved.tunnelmontblanc.Journey.background;
import static execute.devved.tunnelmontblanc.Journey.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import execute.devved.tunnelmontblanc.activityClass.AboutUs;
import execute.devved.tunnelmontblanc.activityClass.Contact;
import execute.devved.tunnelmontblanc.activityClass.Faq;
import execute.devved.tunnelmontblanc.activityClass.ForeCast;
import execute.devved.tunnelmontblanc.activityClass.PrivacyPolicy;
import execute.devved.tunnelmontblanc.activityClass.ProgrammedActivity;
import execute.devved.tunnelmontblanc.activityClass.RegulatoryArea;
import execute.devved.tunnelmontblanc.activityClass.Splash;
import execute.devved.tunnelmontblanc.activityClass.Tolls;
import execute.devved.tunnelmontblanc.activityClass.Trafficrules;
import execute.devved.tunnelmontblanc.activityClass.VideoClass;
import execute.devved.tunnelmontblanc.activityClass.VideoTabFirst;
import execute.devved.tunnelmontblanc.activityClass.VideoTabSecond;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The language choice, the main screen and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() throws Exception {
        Journey.start();
    }

    @Test
    public void choosingALanguageOpensTheMainScreenInIt() {
        MainActivity main = Journey.chooseLanguage(R.id.txtitaly);

        // The choice is kept under its code as both key and value: key IT gives IT, and a key that
        // was not set gives an empty string.
        assertEquals("IT", BMSPrefs.getString(main, "IT"));
        assertEquals("CHI SIAMO", text(main, R.id.about));
        assertEquals("INFO UTENTI", text(main, R.id.userinfo));
        assertEquals("Info traffico", text(main, R.id.textheader));
        // Each language has its own toolbar colour: viewcolor1 for Italian here, link for French
        // below and yellow for English in PageTest.
        assertEquals(R.color.viewcolor1, background(main, R.id.toolbar));
        assertEquals(R.drawable.itimg, background(main, R.id.imagebutton3));
    }

    @Test
    public void withNoNetworkTheChoiceShowsAToastAndSplashStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        splash.findViewById(R.id.txtenglish).performClick();

        assertEquals("No network connection available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Nothing was stored, so the EN key still reads empty.
        assertEquals("", BMSPrefs.getString(splash, "EN"));
    }

    @Test
    public void reopeningSplashClearsTheLanguageSoALaterChoiceWins() {
        Journey.chooseLanguage(R.id.txtenglish);
        // Choosing again goes back through Splash, which clears the earlier choice: after English
        // then French, the EN key reads empty and the texts are French.
        MainActivity main = Journey.chooseLanguage(R.id.txtfrance);

        assertEquals("", BMSPrefs.getString(main, "EN"));
        assertEquals("QUI SOMMES-NOUS", text(main, R.id.about));
        assertEquals(R.color.link, background(main, R.id.toolbar));
        assertEquals(R.drawable.frimg, background(main, R.id.imagebutton3));
    }

    @Test
    public void theHomeIconOpensTheDrawerAndBackClosesItFirst() {
        MainActivity main = Journey.chooseLanguage(R.id.txtenglish);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // onCreateOptionsMenu is called by hand on the toolbar's menu and must return true, the
        // Android signal that the menu is shown.
        assertTrue(main.onCreateOptionsMenu(toolbar.getMenu()));

        shadowOf(main).clickMenuItem(android.R.id.home);
        Journey.settle(drawer, true);
        // Back while the drawer is open only closes it; the screen stays, as the isFinishing check
        // below shows.
        main.onBackPressed();
        Journey.settle(drawer, false);

        assertFalse(main.isFinishing());
    }

    @Test
    public void theTwoGroupsOpenAndClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Each row is an open button, a close button and the list they show and hide.
        int[][] groups = {{R.id.imguserinfo, R.id.imginfo1, R.id.ltools}, {R.id.imgvidtab1, R.id.imgvidtab2, R.id.ltmb}};
        for (int[] group : groups) {
            View open = main.findViewById(group[0]), close = main.findViewById(group[1]), items = main.findViewById(group[2]);
            assertEquals(View.GONE, items.getVisibility());

            // Opening shows the list and swaps the open button for the close one; closing undoes
            // both, so each group ends as it started.
            open.performClick();
            assertEquals(View.VISIBLE, items.getVisibility());
            assertEquals(View.GONE, open.getVisibility());
            assertEquals(View.VISIBLE, close.getVisibility());

            close.performClick();
            assertEquals(View.GONE, items.getVisibility());
            assertEquals(View.VISIBLE, open.getVisibility());
            assertEquals(View.GONE, close.getVisibility());
        }
    }

    @Test
    public void eachDrawerEntryOpensItsScreenAndFinishesTheMainScreen() {
        // Each row pairs a drawer view with the activity it must start; lhome restarts
        // MainActivity itself and imgcountry goes back to Splash.
        Object[][] entries = {
                {R.id.lhome, MainActivity.class}, {R.id.forecast, ForeCast.class}, {R.id.tools, Tolls.class},
                {R.id.ragulation, RegulatoryArea.class}, {R.id.txtpctt, ProgrammedActivity.class},
                {R.id.traffic, Trafficrules.class}, {R.id.labout, AboutUs.class}, {R.id.lfaq, Faq.class},
                {R.id.lvideo, VideoClass.class}, {R.id.tmb1, VideoTabFirst.class}, {R.id.tmb4, VideoTabSecond.class},
                {R.id.lprivacypolicy, PrivacyPolicy.class}, {R.id.lcontactus, Contact.class},
                {R.id.imgcountry, Splash.class}};
        for (Object[] entry : entries) {
            // A new main screen is built for each entry, since each click finishes the screen it
            // was made on.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
            main.findViewById((Integer) entry[0]).performClick();

            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void poweredByOpensTheBrowserAndTheMainScreenStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        main.findViewById(R.id.lpoworedby).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The link opens in a browser through ACTION_VIEW on this address, without finishing the
        // main screen.
        assertEquals("http://studio.example/", started.getDataString());
        assertFalse(main.isFinishing());
    }
}
