/*
 * Web screen that reads a jump model from the "json" extra and loads its address in the WebView of
 * the shared layout, with the model's name as the title. The left image triggers the same back
 * step as the back key.
 */
package com.lanvezo.app.pluginwebview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginwebview.BaseWebViewActivity;

/**
 * The "Tianliang package" web page for signed-in users: the jump model ("json" extra) gives the
 * address and the title. Links stay inside this page.
 */
public class TlbWebviewActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is parsed first but checked only after the WebView is configured. On a missing
        // model or an empty url the screen finishes, and the base onDestroy tears the WebView
        // down.
        CommonJumpModel model = ModelUtil.getModel(getIntent().getStringExtra("json"), CommonJumpModel.class);
        mWebView = findViewById(R.id.webview);
        TextView titleView = findViewById(R.id.title);
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWbeviewBack();
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation stays in
                // this screen and builds the history that back steps through.
                return false;
            }
        });
        if (model == null || TextUtils.isEmpty(model.url)) {
            finish();
            return;
        }
        if (titleView != null) {
            titleView.setText(model.name);
        }
        mWebView.loadUrl(model.url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_webview;
    }

    @Override
    public String getPageName() {
        return "tlb_webview_page";
    }
}
