/*
 * Full-screen landscape activity that plays the video at the "url" intent extra in a VideoView
 * with a MediaController, and closes at once when that extra is missing.
 */
package com.lanvezo.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanvezo.app.R;

public class Player4Activity extends Activity implements MediaPlayer.OnPreparedListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the launching intent carries no "url" extra; checked below.
		String url = getIntent().getStringExtra("url");
        // 全屏（隐藏状态栏）
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 必须放到setContentView之前
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 强制性横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.player4);

		VideoView videoView = (VideoView) findViewById(R.id.videoView1);
		videoView.setOnPreparedListener(this);
		
        // Passing false leaves out the fast-forward and rewind buttons, and anchoring to the video
        // view places the controls over it.
        MediaController controller = new MediaController(this,false);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
		
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.requestFocus();
			videoView.start();
		}else {
			this.finish();
		}
	}

	/**
	 * Shows a short toast once the video is prepared for playback.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Toast.makeText(this, "play", 1000).show();
	}
}
