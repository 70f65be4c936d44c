/*
 * Six views are found by id in a source view and stored in fields of the activity; the
 * one-argument constructor uses the window's decor view as that source. unbind() nulls the same
 * six fields and may run only once per binding.
 */
package com.lanvezo.app.pluginhome.operation.column;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanvezo.app.R;

/**
 * Binds the column web page's title bar and web view onto a ColumnViewActivity; unbind() clears them.
 */
public class ColumnViewActivity_ViewBinding implements Unbinder {
    private ColumnViewActivity target;

    @UiThread
    public ColumnViewActivity_ViewBinding(ColumnViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnViewActivity_ViewBinding(final ColumnViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing from the layout or the view has another type, so the activity's layout
        // must contain all six views.
        target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'", Button.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnViewActivity target = this.target;
        // A second unbind() throws instead of passing silently, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLeft = null;
        target.title = null;
        target.buttonRight = null;
        target.ivRight = null;
        target.topBar = null;
        target.mWebview = null;
    }
}
