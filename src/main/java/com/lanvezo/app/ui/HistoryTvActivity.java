/*
 * Hosts HistoryTvFragment in a container under a black status bar, and each time the screen is
 * created it updates the net_tip flag from the stored seven_day timestamp.
 */
package com.lanvezo.app.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.HistoryTvFragment;

import app.util.AppConfig;

import com.github.zackratos.ultimatebar.UltimateBar;

public class HistoryTvActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_tv);

        UltimateBar.with(this)
                .statusDark(false)
                .statusDrawable(null)
                .applyNavigation(false)
                .navigationDark(true)
                .navigationDrawable(null)
                .create()
                .drawableBar();
        getWindow().setStatusBarColor(Color.BLACK);

        FragmentManager fm = getSupportFragmentManager();
        HistoryTvFragment tvFrag = new HistoryTvFragment();

        // On recreation the fragment manager restores the earlier fragment, so adding a new one
        // would put two in the container.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.fragment_container,tvFrag).commit();
        }

        try {
            // net_tip becomes true when no timestamp is stored or when more than seven days
            // (604800000 ms) have passed since it; otherwise it becomes false.
            long time = AppConfig.store.getLong("seven_day", 0L);
            if (time > 0) {
                AppConfig.store.putBoolean("net_tip", false);
                if (time + 7*24*60*60*1000 < System.currentTimeMillis()) {
                    AppConfig.store.putBoolean("net_tip", true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
