package com.lanvezo.app.video.movi_test.ui;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

/**
 * Plays the test title in the movi control at the top of the page.
 */
public class TestActivity extends MoviTestPlayerActivity {

    @Override
    protected void onPlayerReady(MoviVideoPlayControl control) {
        control.loadMediaByType("1", "1", "", "");
    }
}
