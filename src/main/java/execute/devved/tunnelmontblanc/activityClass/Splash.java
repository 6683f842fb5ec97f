/*
 * Full-screen language picker that gates entry to MainActivity on network availability. On
 * creation it clears the EN, FR and IT entries from the "SALESZEN" preferences file and makes
 * three text labels clickable. Each tap checks connectivity again through ConnectionDetector. With
 * a connection, the tap stores the chosen language code through BMSPrefs, opens MainActivity and
 * finishes this screen; without one, it only shows a toast and stays here. The camera screens
 * later read these keys to pick their colours and texts.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import execute.devved.tunnelmontblanc.MainActivity;
import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;
import execute.devved.tunnelmontblanc.utils.ConnectionDetector;

public class Splash extends Activity implements View.OnClickListener{
    private static int SPLASH_TIME_OUT = 2000;
    private ConnectionDetector cd;
    private boolean isConnected =false;
    private TextView tenglish,tfrance,titlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first; the
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        BMSPrefs.getString(getApplicationContext(), "EN");
        SharedPreferences settings = getApplicationContext().getSharedPreferences("SALESZEN", MODE_PRIVATE);
        // Each removal is committed separately with commit(), which writes synchronously, so the
        // keys are gone before any label can be tapped.
        settings.edit().remove("EN").commit();
        settings.edit().remove("FR").commit();
        settings.edit().remove("IT").commit();

        tenglish=(TextView) findViewById(R.id.txtenglish);
        tfrance=(TextView) findViewById(R.id.txtfrance);
        titlay=(TextView) findViewById(R.id.txtitaly);
        tenglish.setOnClickListener(this);
        tfrance.setOnClickListener(this);
        titlay.setOnClickListener(this);
        // Created once and shared by all three labels; connectivity is not cached but queried
        // again on every click.
        cd =new ConnectionDetector(getApplicationContext());



    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.txtenglish:
                // Checked at tap time rather than in onCreate, so a connection that appears after
                // the screen opened is still accepted.
                isConnected =cd.isConnectingToInternet();
                if (isConnected){
                    // Key and value are both the language code, so tapping English stores "EN"
                    // under "EN"; the camera screens compare it ignoring case.
                    BMSPrefs.putString(getApplicationContext(),"EN","EN");
                    Intent i = new Intent(this,MainActivity.class);
                    startActivity(i);
                    // Finishing drops the picker from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"No network connection available!",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.txtfrance:
                isConnected =cd.isConnectingToInternet();
                if (isConnected){
                    BMSPrefs.putString(getApplicationContext(),"FR","FR");
                    Intent i = new Intent(this,MainActivity.class);
                    startActivity(i);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"No network connection available!",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.txtitaly:
                isConnected =cd.isConnectingToInternet();
                if (isConnected){
                    BMSPrefs.putString(getApplicationContext(),"IT","IT");
                    Intent i = new Intent(this,MainActivity.class);
                    startActivity(i);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"No network connection available!",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }
}
