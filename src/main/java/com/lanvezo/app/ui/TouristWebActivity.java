/*
 * Shows a title bar and a WebView for guest-mode pages, using the title and URL that launch puts
 * in the intent. onCreate sets up the transparent status bar, then initViews binds the title and
 * back button, configures the WebView and loads the URL.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.R;

public class TouristWebActivity extends FragmentActivity {
    public TextView titleView;
    public RelativeLayout backLayout;
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_web);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        // A missing title extra yields null, which the TextView shows as empty text.
        titleView.setText(getIntent().getStringExtra("title"));

        backLayout = findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button takes the same path as the system back key.
                onBackPressed();
            }
        });

        webView = findViewById(R.id.tw_web_view);
        // JavaScript and DOM and database storage are on, and file access is off; a wide viewport
        // with overview mode scales wide pages down to the screen width.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);// 禁止访问文件数据
        // 设置支持javaScript
        settings.setJavaScriptEnabled(true);
        // 使用宽视口
        settings.setUseWideViewPort(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //理论上支持自动弹窗的
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        String url = getIntent().getStringExtra("url");
        // The URL is loaded once, from the url extra, when the activity is created.
        webView.loadUrl(url);
    }

    /**
     * title and url become the extras that initViews reads; the context must be an Activity for
     * the transition cast.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, TouristWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
}
