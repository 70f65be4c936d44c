package com.lanvezo.app.video.movi_test.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;
import com.jalletia.movi.videocontrol.PlayControlListener;
import com.jalletia.movi.videocontrol.PlaybackManager;

/**
 * Base of the movi test screens: a movi control at the top of a vertical page. The control
 * pauses with the screen and is released with it; back leaves full screen first.
 */
public abstract class MoviTestPlayerActivity extends AppCompatActivity {
    protected LinearLayout rootLayout;
    protected MoviVideoPlayControl moviPlayerControl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        moviPlayerControl = new MoviVideoPlayControl(this);
        int height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        rootLayout.addView(moviPlayerControl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setContentView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        moviPlayerControl.setPlayListener(new PlayControlListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        onPlayerReady(moviPlayerControl);
    }

    /** Sets up and starts what the screen plays. */
    protected abstract void onPlayerReady(MoviVideoPlayControl control);

    @Override
    protected void onPause() {
        super.onPause();
        if (moviPlayerControl != null) {
            moviPlayerControl.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (moviPlayerControl != null) {
            moviPlayerControl.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PlaybackManager.getInstance().handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
