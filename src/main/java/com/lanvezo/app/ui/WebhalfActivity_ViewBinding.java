/*
 * Butterknife view binding for WebhalfActivity. The constructor finds each view by id in the
 * source view, assigns it to the activity's fields, and wires four clickable views to onViewClick.
 * unbind() undoes this once, nulling the fields and removing the listeners.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class WebhalfActivity_ViewBinding implements Unbinder {
    public WebhalfActivity target;

    /**
     * These are kept only so unbind() can remove their click listeners.
     */
    public View viewLinTop;
    public View viewShoppingBack;
    public View viewClose;
    public View viewShoppingClose;

    @UiThread
    public WebhalfActivity_ViewBinding(WebhalfActivity target) {
        // With no source view given, the window's decor view is searched, so the activity's
        // content must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebhalfActivity_ViewBinding(final WebhalfActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error message.
        target.tw_web_view = Utils.findRequiredViewAsType(source, R.id.tw_web_view, "field 'tw_web_view'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.lin_top, "field 'lin_top' and method 'onViewClick'");
        target.lin_top = Utils.castView(view, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
        viewLinTop = view;
        // DebouncingOnClickListener drops further clicks that arrive before it resets, so a quick
        // double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_shoppingtop = Utils.findRequiredViewAsType(source, R.id.rl_shoppingtop, "field 'rl_shoppingtop'", RelativeLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_shopping_back, "field 'iv_shopping_back' and method 'onViewClick'");
        target.iv_shopping_back = Utils.castView(view, R.id.iv_shopping_back, "field 'iv_shopping_back'", ImageView.class);
        viewShoppingBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
        // For iv_close, and iv_shoppingclose below, only the listener is bound; no activity field
        // is set.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shoppingclose, "method 'onViewClick'");
        viewShoppingClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * @throws IllegalStateException if {@code target} has been unbound.
     */
    @Override
    @CallSuper
    public void unbind() {
        WebhalfActivity target = this.target;
        // target is cleared before the fields, so a repeat call fails here instead of hitting the
        // already-null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding its views after unbinding.
        target.tw_web_view = null;
        target.lin_top = null;
        target.tv_title = null;
        target.rl_shoppingtop = null;
        target.rl_top = null;
        target.iv_shopping_back = null;
        target.ll_web = null;

        // Listeners are removed because each captures target and would otherwise keep calling
        // onViewClick on it.
        viewLinTop.setOnClickListener(null);
        viewLinTop = null;
        viewShoppingBack.setOnClickListener(null);
        viewShoppingBack = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewShoppingClose.setOnClickListener(null);
        viewShoppingClose = null;
    }
}
