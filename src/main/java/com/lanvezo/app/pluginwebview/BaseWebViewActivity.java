package com.lanvezo.app.pluginwebview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import bestv.commonlibs.BaseActivity;

/**
 * Base of the plugin web screens: shows the subclass's layout, which holds the WebView the
 * subclass keeps in mWebView; back steps back in the page history before it closes the screen.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Back in the web history if it can go back, else closes the screen. */
    public void onWbeviewBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onWbeviewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /** The layout resource that holds the WebView. */
    public abstract int getLayoutId();
}
