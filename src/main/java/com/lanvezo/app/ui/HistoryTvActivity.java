package com.lanvezo.app.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.fragment.HistoryTvFragment;

import app.util.AppConfig;

import g.w.d.a.b;

public class HistoryTvActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_tv);

        b.i_4
                .a(this)
                .f(false)
                .h(null)
                .a(false)
                .c(true)
                .e(null)
                .b()
                .o();
        getWindow().setStatusBarColor(Color.BLACK);

        FragmentManager fm = getSupportFragmentManager();
        HistoryTvFragment tvFrag = new HistoryTvFragment();

        fm.beginTransaction().add(R.id.fragment_container,tvFrag).commit();

        // Any exception from the store calls is printed and onCreate carries on.
        try {
            long time = AppConfig.store.p("seven_day", 0L);
            // A missing "seven_day" value reads as the default 0 and takes the else branch.
            if (time > 0) {
                AppConfig.store.F("net_tip", false);
                // Seven days is 7*24*60*60*1000 = 604,800,000 ms. That fits in int, so the product
                // is exact before it is added to the long time.
                if (time + 7*24*60*60*1000 < System.currentTimeMillis()) {
                    AppConfig.store.F("net_tip", true);
                }
            } else {
                AppConfig.store.F("net_tip", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
