/*
 * Binds nine view fields of WebPageActivity by id, taken either from an explicit source view or
 * from the activity window's decor view, and clears them again in unbind. It sets no click
 * listeners, so unbind only nulls fields.
 */
package com.lanvezo.app.pluginhome.operation.discover;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class WebPageActivity_ViewBinding implements Unbinder
{
    private WebPageActivity target;
    @UiThread
    public WebPageActivity_ViewBinding(final WebPageActivity target) {
        // The decor view contains whatever setContentView installed, so this must run after the
        // layout is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebPageActivity_ViewBinding(final WebPageActivity target, final View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'",
                ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView.class);
        target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'",
                Button.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'",
                ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'",
                FrameLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'",
                WebView.class);
        target.topBarChild = Utils.findRequiredViewAsType(source, R.id.top_bar_child,
                "field 'topBarChild'",
                FrameLayout.class);
        target.webviewRoot = Utils.findRequiredViewAsType(source, R.id.webview_root,
                "field 'webviewRoot'",
                LinearLayout.class);
        target.customViewRoot = Utils.findRequiredViewAsType(source, R.id.customView_root, "field 'customViewRoot'",
                FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final WebPageActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the activity's references are dropped; the views themselves are left untouched.
        target.imageLeft = null;
        target.title = null;
        target.buttonRight = null;
        target.ivRight = null;
        target.topBar = null;
        target.mWebView = null;
        target.topBarChild = null;
        target.webviewRoot = null;
        target.customViewRoot = null;
    }
}
