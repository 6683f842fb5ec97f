/*
 * Gives every information screen one shared body, so that a subclass only names three URLs.
 * onCreate reads the language that Splash stored through BMSPrefs and picks one URL with it, along
 * with the matching toolbar colour, title and flag. The flag button sends the user back to Splash
 * to choose again. Back always ends on a fresh MainActivity.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import execute.devved.tunnelmontblanc.MainActivity;
import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

/**
 * An information page: shows the ConfigClass page of the stored language in a WebView, styled by
 * language like the webcam screens. Each page names only its three URLs.
 */
public abstract class PageActivity extends AppCompatActivity {
    /**
     * Final and set once. Android builds an activity through its public no-argument constructor,
     * so each subclass passes its URLs from there and not through intent extras.
     */
    private final String urlEN, urlFR, urlIT;

    protected PageActivity(String urlEN, String urlFR, String urlIT) {
        this.urlEN = urlEN;
        this.urlFR = urlFR;
        this.urlIT = urlIT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        ImageButton imgChange = (ImageButton) findViewById(R.id.imagebutton3);
        ImageButton back = (ImageButton) findViewById(R.id.imgback);
        ImageButton cImg = (ImageButton) findViewById(R.id.imgcountry);
        Toolbar pToolColor = (Toolbar) findViewById(R.id.toolbar);
        TextView tooltext = (TextView) findViewById(R.id.text);
        WebView webView = (WebView) findViewById(R.id.webView);
        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing drops this page from the back stack, so leaving Splash does not come
                // back here. The transition is overridden after startActivity and finish so that
                // it applies to this switch.
                startActivity(new Intent(getApplicationContext(), Splash.class));
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed below, so it takes the same route
                // as the device back key.
                onBackPressed();
            }
        });
        // BMSPrefs returns "" for an absent key, so the equalsIgnoreCase calls below never meet
        // null. A chosen language is stored with its own code as the value, for example key "FR"
        // holding "FR".
        String it = BMSPrefs.getString(getApplicationContext(), "IT");
        String en = BMSPrefs.getString(getApplicationContext(), "EN");
        String fr = BMSPrefs.getString(getApplicationContext(), "FR");

        // EN is tested first, then FR, then IT; when none matches the layout defaults stay and no
        // page is loaded.
        if (en.equalsIgnoreCase("EN")) {
            pToolColor.setBackgroundResource(R.color.yellow);
            tooltext.setText(R.string.tooltexten);
            imgChange.setBackgroundResource(R.drawable.english);
            webView.loadUrl(urlEN);
        } else if (fr.equalsIgnoreCase("FR")) {
            pToolColor.setBackgroundResource(R.color.link);
            tooltext.setText(R.string.tooltextfr);
            imgChange.setBackgroundResource(R.drawable.frimg);
            webView.loadUrl(urlFR);
        } else if (it.equalsIgnoreCase("IT")) {
            pToolColor.setBackgroundResource(R.color.viewcolor1);
            tooltext.setText(R.string.tooltextit);
            imgChange.setBackgroundResource(R.drawable.itimg);
            webView.loadUrl(urlIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to MainActivity, which every drawer entry finished.
        super.onBackPressed();
        // super.onBackPressed already finishes this activity by default, so the finish call that
        // follows only repeats it.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
