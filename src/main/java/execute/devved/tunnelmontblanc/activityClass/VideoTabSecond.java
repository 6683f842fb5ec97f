/*
 * AppCompat camera screen with two camera buttons, btnitcam1 and btnitcam2, that each open
 * PlayVideo and pass a fixed video address as the "VideoPath" extra. While creating the view it
 * looks up the EN, FR and IT entries via BMSPrefs. The first entry holding its own code picks the
 * toolbar and background colour, the second tab label's colour, the heading, toolbar text and flag
 * image. The flag button returns to the Splash language picker. The back arrow and the system back
 * key both lead to MainActivity, finishing this screen with a slide transition.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import execute.devved.tunnelmontblanc.MainActivity;
import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

public class VideoTabSecond extends AppCompatActivity implements View.OnClickListener {
    private Button itcam1,itcam2;
    private Intent intent;
    private TextView English,Francais,Italiano;
    private ImageButton IMgSelect,back,cImg;
    private LinearLayout backCol;
    private Toolbar pToolColor;
    private  ImageButton imgChange;
    private TextView textcolor,txtcoltab2,tooltext ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tab_second);
        imgChange = (ImageButton)findViewById(R.id.imagebutton3);
        back =(ImageButton)findViewById(R.id.imgback);
        // Unlike the first tab screen, this layout's toolbar is looked up under the id toolbar.
        pToolColor =(Toolbar)findViewById(R.id.toolbar);
        itcam1 =(Button)findViewById(R.id.btnitcam1);
        itcam2 =(Button)findViewById(R.id.btnitcam2);
        textcolor =(TextView)findViewById(R.id.textView5);
        txtcoltab2 =(TextView)findViewById(R.id.textView7);
        backCol=(LinearLayout)findViewById(R.id.linear2);
        tooltext =(TextView)findViewById(R.id.text);
        itcam1.setOnClickListener(this);
        itcam2.setOnClickListener(this);
        cImg=(ImageButton)findViewById(R.id.imgcountry) ;
        // Leaving for Splash finishes this screen; Splash then clears the language keys so a new
        // choice can be stored.
        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent =new Intent(getApplicationContext(),Splash.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);

            }
        });
        // Looked up only here, so the styling reflects the language stored when this screen was
        // created.
        String it= BMSPrefs.getString(getApplicationContext(),"IT");
        String en= BMSPrefs.getString(getApplicationContext(),"EN");
        String fr= BMSPrefs.getString(getApplicationContext(),"FR");

        try {
        // Tested in the order EN, FR, IT, ignoring case, and the first match wins. If a value
        // reached before a match is null, equalsIgnoreCase throws and the empty catch skips the
        // remaining styling, so the views keep what the layout defines.
        if (en.equalsIgnoreCase("EN")) {
            pToolColor.setBackgroundResource(R.color.yellow);
            backCol.setBackgroundResource(R.color.yellow);
            textcolor.setText(R.string.TextEN);
            // Only the second tab label belongs to this layout, so txtcoltab2 alone receives the
            // language colour.
            txtcoltab2.setTextColor(getResources().getColor(R.color.yellow));
            tooltext.setText(R.string.tooltexten);
            imgChange.setBackgroundResource(R.drawable.english);

        }else  if (fr.equalsIgnoreCase("FR")) {
            pToolColor.setBackgroundResource(R.color.link);
            backCol.setBackgroundResource(R.color.link);
            textcolor.setText(R.string.TextFR);
            txtcoltab2.setTextColor(getResources().getColor(R.color.link));
            tooltext.setText(R.string.tooltextfr);
            imgChange.setBackgroundResource(R.drawable.frimg);
        }else if (it.equalsIgnoreCase("IT")) {
            pToolColor.setBackgroundResource(R.color.viewcolor1);
            backCol.setBackgroundResource(R.color.viewcolor1);
            textcolor.setText(R.string.TextIT);
            txtcoltab2.setTextColor(getResources().getColor(R.color.viewcolor1));
            tooltext.setText(R.string.tooltextit);
            imgChange.setBackgroundResource(R.drawable.itimg);
        }

    }catch (Exception e){

    }
    }

    /**
     * Every case builds a local Intent, so the intent field set by the flag listener is not
     * replaced. Because this screen stays open underneath PlayVideo, leaving playback comes back
     * here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnitcam1: {
                Intent intent =new Intent(getApplicationContext(),PlayVideo.class);
                intent.putExtra("VideoPath","http://www.videocams.example/videoweb/pedaggioit1.mp4");
                startActivity(intent);
                break;
            }
            case R.id.btnitcam2: {
                Intent intent =new Intent(getApplicationContext(),PlayVideo.class);
                intent.putExtra("VideoPath","http://www.videocams.example/videoweb/piazzaleit1.mp4");
                startActivity(intent);
                break;
            }

        }
    }

    /**
     * Once the default back handling has run, MainActivity is started explicitly and this screen
     * finished, so back leads to MainActivity with the slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent =new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }
}
