package com.lanvezo.player;

import android.app.Activity;
import android.view.View;

/** A title bar's back button: behaves as the system back key of its screen. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
