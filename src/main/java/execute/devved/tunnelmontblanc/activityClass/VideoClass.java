/*
 * Camera screen with four buttons, each starting PlayVideo with a fixed video address in the
 * "VideoPath" extra. On creation it reads the EN, FR and IT entries through BMSPrefs. For the
 * first entry whose value matches its code, it recolours the toolbar, a background layout and two
 * tab labels, and sets a heading, toolbar text and flag image. The flag button returns to Splash
 * to choose again, while the back arrow and the system back key both open MainActivity. Each of
 * these exits finishes this screen and plays the same slide animation.
 */
package execute.devved.tunnelmontblanc.activityClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import execute.devved.tunnelmontblanc.MainActivity;
import execute.devved.tunnelmontblanc.R;
import execute.devved.tunnelmontblanc.utils.BMSPrefs;

public class VideoClass extends Activity implements View.OnClickListener {

    private Button cam1,cam2,itcam1,itcam2;
    private Intent intent;
    private TextView English,Francais,Italiano;
    private ImageButton IMgSelect,back,cImg;
    private TextView textcolor ,tooltext, txtcoltab1, txtcoltab2;
    private LinearLayout backCol;
    private Toolbar pToolColor;
    private  ImageButton imgChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class);

        imgChange = (ImageButton)findViewById(R.id.imagebutton3);
        textcolor =(TextView)findViewById(R.id.textView5);
        txtcoltab1 =(TextView)findViewById(R.id.textView6);
        txtcoltab2 =(TextView)findViewById(R.id.textView7);
        back =(ImageButton)findViewById(R.id.imgback);
        pToolColor =(Toolbar)findViewById(R.id.toolbar);
        backCol=(LinearLayout)findViewById(R.id.linear2);
        cam1 =(Button)findViewById(R.id.btnfrcam) ;
        cam2 =(Button)findViewById(R.id.btnfrcam2);
        itcam1 =(Button)findViewById(R.id.btnitcam1);
        itcam2 =(Button)findViewById(R.id.btnitcam2);
        tooltext =(TextView)findViewById(R.id.text);
        cam1.setOnClickListener(this);
        cam2.setOnClickListener(this);
        itcam1.setOnClickListener(this);
        itcam2.setOnClickListener(this);
        cImg=(ImageButton)findViewById(R.id.imgcountry) ;
        // Reopens the language picker; Splash removes the stored language keys in its onCreate, so
        // the next choice starts from empty entries.
        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent =new Intent(getApplicationContext(),Splash.class);
                startActivity(intent);
                finish();
                // Called right after startActivity and finish so the custom slide animations
                // replace the default transition.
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
        // All three keys are read up front because the chain below tests them in a fixed order and
        // stops at the first match.
        String it= BMSPrefs.getString(getApplicationContext(),"IT");
        String en= BMSPrefs.getString(getApplicationContext(),"EN");
        String fr= BMSPrefs.getString(getApplicationContext(),"FR");

        // EN is tested first, then FR, then IT, so if more than one key holds its code the earlier
        // one wins; a stored "en" also matches. If a lookup returns null, equalsIgnoreCase throws,
        // the empty catch ends the styling, and the views keep the layout's defaults; a null en
        // therefore skips the FR and IT checks as well.
        try {
            if (en.equalsIgnoreCase("EN")){
                pToolColor.setBackgroundResource(R.color.yellow);
                backCol.setBackgroundResource(R.color.yellow);
                textcolor.setText(R.string.TextEN);
                // setTextColor needs a resolved colour value, so getColor turns the resource id
                // into an int, while setBackgroundResource accepts the id directly.
                txtcoltab1.setTextColor(getResources().getColor(R.color.yellow));
                txtcoltab2.setTextColor(getResources().getColor(R.color.yellow));
                tooltext.setText(R.string.tooltexten);
                imgChange.setBackgroundResource(R.drawable.english);
            }else  if (fr.equalsIgnoreCase("FR")) {
                pToolColor.setBackgroundResource(R.color.link);
                backCol.setBackgroundResource(R.color.link);
                textcolor.setText(R.string.TextFR);
                tooltext.setText(R.string.tooltextfr);
                txtcoltab1.setTextColor(getResources().getColor(R.color.link));
                txtcoltab2.setTextColor(getResources().getColor(R.color.link));
                imgChange.setBackgroundResource(R.drawable.frimg);

            }else if (it.equalsIgnoreCase("IT")) {
                pToolColor.setBackgroundResource(R.color.viewcolor1);
                backCol.setBackgroundResource(R.color.viewcolor1);
                textcolor.setText(R.string.TextIT);
                tooltext.setText(R.string.tooltextit);
                txtcoltab1.setTextColor(getResources().getColor(R.color.viewcolor1));
                txtcoltab2.setTextColor(getResources().getColor(R.color.viewcolor1));
                imgChange.setBackgroundResource(R.drawable.itimg);
            }
        }catch (Exception e){

        }
    }


    /**
     * Each case builds its own local Intent, leaving the intent field used by the flag listener
     * untouched; the braces keep the same local name legal in every case. PlayVideo is started on
     * top of this screen without finishing it, so returning from playback lands back here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnfrcam: {
                Intent intent =new Intent(getApplicationContext(),PlayVideo.class);
                intent.putExtra("VideoPath","http://www.videocams.example/videoweb/pedaggiofr1.mp4");
                startActivity(intent);
                break;
            }
            case R.id.btnfrcam2: {
                Intent intent =new Intent(getApplicationContext(),PlayVideo.class);
                intent.putExtra("VideoPath","http://www.videocams.example/videoweb/piazzalefr1.mp4");
                startActivity(intent);
                break;
            }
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
     * After the default back handling, MainActivity is started explicitly and this screen
     * finished, so back leads to MainActivity with the slide animation rather than to whatever was
     * below.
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
