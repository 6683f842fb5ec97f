package execute.devved.tunnelmontblanc.activityClass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import execute.devved.tunnelmontblanc.R;

/**
 * Plays the stream whose address comes under the "VideoPath" extra, from the moment it opens.
 */
public class PlayVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("VideoPath"));
        videoView.start();
    }
}
