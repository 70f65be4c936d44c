package com.lanvezo.app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvezo.app.ui.eduactivity.WebWActivity;

public class BpShopActivity extends AppCompatActivity {

    /**
     * Static helper that opens the URL in WebWActivity with a fixed title; it does not start this
     * activity.
     */
    public static void  openShop(Context c, String url) {
        WebWActivity.startWithChasing(c, url, "B+官方商城", 1, false,false);
    }

}
