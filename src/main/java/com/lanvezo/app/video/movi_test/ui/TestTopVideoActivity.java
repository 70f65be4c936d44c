package com.lanvezo.app.video.movi_test.ui;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

/**
 * The player at the top of a page, for a live stream (extra "直播" true) or a title on demand.
 */
public class TestTopVideoActivity extends MoviTestPlayerActivity {
    public static final String EXTRA_LIVE = "直播";

    @Override
    protected void onPlayerReady(MoviVideoPlayControl control) {
        control.setRlook(getIntent().getBooleanExtra(EXTRA_LIVE, false));
        control.loadMediaByType("1", "1", "", "");
    }
}
