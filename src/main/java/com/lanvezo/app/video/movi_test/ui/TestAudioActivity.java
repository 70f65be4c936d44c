package com.lanvezo.app.video.movi_test.ui;

import android.content.Context;
import android.content.Intent;

import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

/**
 * Audio playback of a title (children's songs): the movi control in audio mode.
 */
public class TestAudioActivity extends MoviTestPlayerActivity {
    public static final String EXTRA_TITLE_ID = "titleId";
    public static final String EXTRA_CONTENT_ID = "contentId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CODE = "code";
    /** The control's audio mode. */
    public static final int MODE_AUDIO = 105;

    public static void launch(Context context, String titleId, String contentId, String type, String code) {
        Intent intent = new Intent(context, TestAudioActivity.class);
        intent.putExtra(EXTRA_TITLE_ID, titleId);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CODE, code);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onPlayerReady(MoviVideoPlayControl control) {
        Intent intent = getIntent();
        control.setMode(MODE_AUDIO);
        control.loadMediaByType(intent.getStringExtra(EXTRA_TITLE_ID), intent.getStringExtra(EXTRA_CONTENT_ID),
                intent.getStringExtra(EXTRA_TYPE), intent.getStringExtra(EXTRA_CODE));
    }
}
