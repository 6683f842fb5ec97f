/*
 * Hosts the app's home screen, which has a toolbar, a navigation drawer of links and a frame that
 * holds the home fragment. onCreate binds the drawer's views and relabels them in English, French
 * or Italian, depending on what BMSPrefs returns. It also recolours the toolbar and wires each
 * link to start another activity and finish this one. The drawer layout, stored by
 * setNavigationDrawer at the end of onCreate, is shared by every link listener, the toolbar's home
 * button and the Back handler. Two expand/collapse button pairs show or hide sub-lists of links,
 * and the flag button returns to the splash screen.
 */
package execute.devved.tunnelmontblanc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import execute.devved.tunnelmontblanc.fragmentClass.home;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

/**
 * Registered as the click listener for the two expand/collapse button pairs and the two video-tab
 * labels; their ids are dispatched in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView Francais, English, Italiano;
    /**
     * Set by replaceFragment to the simple class name of the last fragment placed; it is also that
     * fragment's back-stack name when one is added.
     */
    String tag;
    private Fragment contentFragment;
    /**
     * Refreshed from getSupportFragmentManager on each replaceFragment call.
     */
    FragmentManager fragmentManager;
    private TextView home, about, tools, traffic, regarea, contactus, userinfo,
            privacy, faq, video, txtctt, txtforecast, txtheader, tooltext;
    private RelativeLayout layout;
    private ImageButton cImg;
    private ImageView imgOpend;
    private ImageButton img1, img2, img3, img4;
    private Toolbar tooColor;
    private ImageButton IMgSelect, imgChange;
    private ImageButton imgtab1, imgtab2;
    private TextView txttab1, txttab2;
    /**
     * Assigned in setNavigationDrawer, which onCreate calls after registering the listeners; the
     * listeners, onOptionsItemSelected and onBackPressed all dereference it, so they depend on
     * onCreate having finished.
     */
    private DrawerLayout dLayout;
    /**
     * Reused by every navigation listener to hold the intent it is about to start; each click
     * overwrites it.
     */
    private Intent intent;
    RelativeLayout toolBackCol;
    LinearLayout lhome, labout, ltools, lrarea, lvideo, lfaq, lcontactus, lprivacy, ltmb,
            lpoworeby, ltraffic;

    boolean settingVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout: an id missing from it gives a null view, and
        // the later setText or setOnClickListener call on that view throws.
        setContentView(R.layout.activity_main_nav);
        txtheader = (TextView) findViewById(R.id.textheader);
        layout = (RelativeLayout) findViewById(R.id.layout);
        tooltext = (TextView) findViewById(R.id.text);
        lhome = (LinearLayout) findViewById(R.id.lhome);
        labout = (LinearLayout) findViewById(R.id.labout);
        ltools = (LinearLayout) findViewById(R.id.ltools);
        lrarea = (LinearLayout) findViewById(R.id.lragulation);
        lvideo = (LinearLayout) findViewById(R.id.lvideo);
        lcontactus = (LinearLayout) findViewById(R.id.lcontactus);
        lfaq = (LinearLayout) findViewById(R.id.lfaq);

        ltmb = (LinearLayout) findViewById(R.id.ltmb);
        lprivacy = (LinearLayout) findViewById(R.id.lprivacypolicy);
        lpoworeby = (LinearLayout) findViewById(R.id.lpoworedby);

        txtforecast = (TextView) findViewById(R.id.forecast);
        home = (TextView) findViewById(R.id.home);
        about = (TextView) findViewById(R.id.about);
        userinfo = (TextView) findViewById(R.id.userinfo);
        tools = (TextView) findViewById(R.id.tools);
        traffic = (TextView) findViewById(R.id.traffic);
        regarea = (TextView) findViewById(R.id.ragulation);
        txtctt = (TextView) findViewById(R.id.txtpctt);
        video = (TextView) findViewById(R.id.video);
        contactus = (TextView) findViewById(R.id.contactus);
        txttab1 = (TextView) findViewById(R.id.tmb1);
        txttab2 = (TextView) findViewById(R.id.tmb4);
        privacy = (TextView) findViewById(R.id.privacypolicy);
        // The two video-tab labels share this activity's onClick, which starts the matching video
        // activity for each.
        txttab1.setOnClickListener(this);
        txttab2.setOnClickListener(this);
        faq = (TextView) findViewById(R.id.faq);
        img1 = (ImageButton) findViewById(R.id.imguserinfo);
        img2 = (ImageButton) findViewById(R.id.imginfo1);
        img3 = (ImageButton) findViewById(R.id.imgvidtab1);
        img4 = (ImageButton) findViewById(R.id.imgvidtab2);
        imgChange = (ImageButton) findViewById(R.id.imagebutton3);
        // img1/img2 and img3/img4 are expand/collapse pairs handled in onClick; after any click on
        // them only one button of each pair is visible.
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        imgtab1 = (ImageButton) findViewById(R.id.imgvidtab1);

        toolBackCol = (RelativeLayout) findViewById(R.id.toolBackcol);
        tooColor = (Toolbar) findViewById(R.id.toolbar);
        cImg = (ImageButton) findViewById(R.id.imgcountry);
        // Tapping the flag returns to the splash screen and finishes this activity; the
        // overridePendingTransition call right after sets the slide animations for that switch.
        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(getApplicationContext(), Splash.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        // Branches are tried in the order EN, FR, IT; each passes its own language code to
        // BMSPrefs.getString and compares the result with that code. If none matches, every label
        // keeps its layout text. Any exception stops the relabelling: labels already set keep
        // their new text and the rest keep the layout text.
        try {
            if ("EN".equals(BMSPrefs.getString(getApplicationContext(), "EN"))) {

                home.setText(R.string.homeEN);
                about.setText(R.string.aboutEN);
                // Some labels take literal strings instead of string resources, so their text does
                // not come from the resource files.
                userinfo.setText("USER INFO");
                txtforecast.setText("TRAFFIC FORECAST");
                tools.setText(R.string.toolEN);
                traffic.setText(R.string.trafficEN);
                regarea.setText(R.string.regulatoryEN);
                txtctt.setText("PROGRAMMED CLOSURE TO TRAFFIC");
                video.setText(R.string.videoEN);
                txttab1.setText(R.string.tmb1EN);
                txttab2.setText(R.string.tmb2EN);
                contactus.setText(R.string.contactEN);
                faq.setText(R.string.faqEN);
                privacy.setText(R.string.privacyEN);
                tooltext.setText(R.string.tooltexten);
                txtheader.setText(R.string.tooltexten);
                // Each branch sets both the toolbar background and the flag image, which are the
                // visible cues of the chosen language.
                tooColor.setBackgroundResource(R.color.yellow);
                imgChange.setBackgroundResource(R.drawable.english);

            } else if ("FR".equals(BMSPrefs.getString(getApplicationContext(), "FR"))) {
                home.setText(R.string.homeFR);
                txtforecast.setText("PRÉVISIONS DE TRAFIC");
                userinfo.setText("INFOS USAGERS");
                about.setText(R.string.aboutFR);
                tools.setText(R.string.toolFR);
                traffic.setText(R.string.trafficFR);
                regarea.setText(R.string.regulatoryFR);
                txtctt.setText("CALENDRIER DES INTERRUPT PROGRAMMEES");
                video.setText("WEBCAM");
                txttab1.setText(R.string.tmb1FR);
                txttab2.setText(R.string.tmb2FR);
                contactus.setText(R.string.contactFR);
                faq.setText(R.string.faqFR);
                privacy.setText(R.string.privacyFR);
                tooltext.setText(R.string.tooltextfr);
                txtheader.setText(R.string.tooltextfr);
                tooColor.setBackgroundResource(R.color.link);
                imgChange.setBackgroundResource(R.drawable.frimg);




            } else if ("IT".equals(BMSPrefs.getString(getApplicationContext(), "IT"))) {
                home.setText(R.string.homeIT);
                userinfo.setText("INFO UTENTI");
                txtforecast.setText("PREVISIONI DI TRAFFICO");
                about.setText(R.string.aboutIT);
                tools.setText(R.string.toolIT);
                traffic.setText(R.string.trafficIT);
                regarea.setText(R.string.regulatoryIT);
                txtctt.setText("CALENDARIO INTERRUZIONI PROGRAMMATE");
                video.setText("WEBCAM");
                txttab1.setText(R.string.tmb1IT);
                txttab2.setText(R.string.tmb2IT);
                contactus.setText(R.string.contactIT);
                faq.setText(R.string.faqIT);
                privacy.setText(R.string.privacyIT);
                tooltext.setText(R.string.tooltextit);
                txtheader.setText(R.string.tooltextit);
                imgChange.setBackgroundResource(R.drawable.itimg);

                tooColor.setBackgroundResource(R.color.viewcolor1);
            }
        } catch (Exception e) {

        }
        // Home starts a new MainActivity and finishes this one, so onCreate runs again: the
        // language is read anew and a fresh home fragment is placed.
        lhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // Each drawer link below follows the same steps. It closes the drawers, starts its
        // activity, then finishes this one so MainActivity is not left under it on the back stack.
        // Last it applies the enter/exit animations to the switch.
        txtforecast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), ForeCast.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), Tolls.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        regarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), RegulatoryArea.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        txtctt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), ProgrammedActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), Trafficrules.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        labout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), AboutUs.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        lfaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), Faq.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        lvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), VideoClass.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        lprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        lcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dLayout.closeDrawers();
                intent = new Intent(getApplicationContext(), Contact.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        // Opens a web page in whatever app handles ACTION_VIEW; unlike the other links it neither
        // closes the drawer nor finishes this activity.
        lpoworeby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/"));
                startActivity(browserIntent);
            }
        });
        // setNavigationDrawer must run before any listener above fires, since they all use
        // dLayout. The home fragment is placed without a back-stack entry, so pressing Back with
        // no drawer open does not just empty the frame.
        setNavigationDrawer();
        setToolBar();
        replaceFragment(new home(), null, false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the menu_main items appear in the toolbar.
        return true;
    }

    /**
     * Installs the toolbar as the action bar and swaps the up arrow for the nav drawable, so the
     * home button shows as a drawer icon. Its taps reach onOptionsItemSelected as
     * android.R.id.home. getSupportActionBar is non-null here because setSupportActionBar has just
     * run.
     */
    private void setToolBar() {

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.nav);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Stores the drawer layout in dLayout for the rest of the activity and attaches a selection
     * listener to the NavigationView.
     */
    private void setNavigationDrawer() {
        dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navView = (NavigationView) findViewById(R.id.navigation);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Fragment frag = null;
                int itemId = menuItem.getItemId();
                if (frag != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, frag);
                    transaction.commit();
                    dLayout.closeDrawers();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Only the home button acts, opening the start-side drawer. True is returned for every item,
     * so menu_main items are consumed with no action here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                dLayout.openDrawer(GravityCompat.START);
                break;
        }
        return true;
    }

    /**
     * Puts fragment into R.id.frame, removing whatever fragment the frame held. A non-null args
     * becomes the fragment's arguments. The fragment's simple class name is its tag and, when
     * isAddToBackStack is true, also its back-stack name, so findFragmentByTag with that name
     * finds it; for example, new home() gets the tag "home".
     */
    public void replaceFragment(Fragment fragment, Bundle args, boolean isAddToBackStack) {

        if (args != null)
            fragment.setArguments(args);
        tag = fragment.getClass().getSimpleName();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame, fragment, tag);
        if (isAddToBackStack)
            ft.addToBackStack(tag);
        // A retained fragment instance is kept across configuration changes such as rotation
        // instead of being recreated.
        fragment.setRetainInstance(true);
        // commit throws IllegalStateException once the activity has saved its state; the catch
        // prints the trace and passes the same transaction to commitAllowingStateLoss.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, checking the start side before the end side. Only with
        // both drawers closed does the default handling run, which pops a back-stack entry if
        // there is one and otherwise finishes the activity.
        if (dLayout.isDrawerOpen(GravityCompat.START)) {
            dLayout.closeDrawer(GravityCompat.START);
        } else if (dLayout.isDrawerOpen(GravityCompat.END)) {
            dLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed here are ignored.
        switch (v.getId()) {
            // Expand: shows the ltools list and swaps img1 for img2, whose click in the next case
            // collapses the list again.
            case R.id.imguserinfo:

                ltools.setVisibility(View.VISIBLE);
                img1.setVisibility(v.GONE);
                img2.setVisibility(v.VISIBLE);
                break;
            case R.id.imginfo1:
                ltools.setVisibility(v.GONE);
                img1.setVisibility(v.VISIBLE);
                img2.setVisibility(v.GONE);
                break;
            // Same expand/collapse pattern for the ltmb list, using img3 and img4.
            case R.id.imgvidtab1:
                ltmb.setVisibility(v.VISIBLE);
                img3.setVisibility(v.GONE);
                img4.setVisibility(v.VISIBLE);
                break;
            case R.id.imgvidtab2:
                ltmb.setVisibility(v.GONE);
                img3.setVisibility(v.VISIBLE);
                img4.setVisibility(v.GONE);
                break;
            // The video-tab labels start their activity and finish this one; no animation is
            // overridden here, so the default transition is used.
            case R.id.tmb1:
                Intent intent = new Intent(getApplicationContext(), VideoTabFirst.class);
                startActivity(intent);
                finish();

                break;
            case R.id.tmb4:
                Intent intent1 = new Intent(getApplicationContext(), VideoTabSecond.class);
                startActivity(intent1);
                finish();

                break;
        }
    }
}
