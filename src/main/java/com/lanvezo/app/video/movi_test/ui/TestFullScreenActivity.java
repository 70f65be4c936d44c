package com.lanvezo.app.video.movi_test.ui;

import android.content.pm.ActivityInfo;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

/**
 * Plays the test title and turns the control to landscape full screen at once.
 */
public class TestFullScreenActivity extends MoviTestPlayerActivity {

    @Override
    protected void onPlayerReady(MoviVideoPlayControl control) {
        control.loadMediaByType("1", "1", "", "");
        control.rotateToOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
