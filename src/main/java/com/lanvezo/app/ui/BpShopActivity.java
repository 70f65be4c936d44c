/*
 * Opens the official shop as a web page by handing the given URL and a fixed title to
 * WebWActivity. The back handling here works with a browser view field that this class never
 * assigns.
 */
package com.lanvezo.app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.youzan.androidsdkx5.YouzanBrowser;

public class BpShopActivity extends AppCompatActivity {

    public YouzanBrowser webview;
    public FrameLayout mFrameLayout;
    public TextView title;

    public static void  openShop(Context c, String url) {
        WebWActivity.startWithChasing(c, url, "B+官方商城", 1, false,false);
    }

    /** Back and close both leave the shop: back steps back in the shop's pages first. */
    public void onViewClick(View view) {
        // When webview is null or has no history, both the back and the close button finish the
        // screen.
        if (view.getId() == com.lanvezo.app.R.id.image_back && webview != null && webview.canGoBack()) {
            webview.goBack();
            return;
        }
        finish();
    }

}
