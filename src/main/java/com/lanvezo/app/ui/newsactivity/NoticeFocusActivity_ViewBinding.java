/*
 * Connects NoticeFocusActivity's public view fields to views found by id and sends clicks on the
 * placeholder and back views to its onViewClick. The constructor looks up each required view under
 * source and assigns it, keeping the two clickable views so unbind can remove their listeners.
 * unbind may run once: it clears the target, every bound field and both listeners, and a second
 * call throws IllegalStateException.
 */
package com.lanvezo.app.ui.newsactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NoticeFocusActivity_ViewBinding implements Unbinder {
    public NoticeFocusActivity target;

    public View noDataView;
    public View backView;

    @UiThread
    public NoticeFocusActivity_ViewBinding(NoticeFocusActivity target) {
        // Searches from the window's decor view, so it must run after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeFocusActivity_ViewBinding(final NoticeFocusActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // ll_no is looked up once, cast for the field and kept as noDataView so unbind can remove
        // its click listener.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        noDataView = view;
        // Clicks reach onViewClick through a debouncing listener, which drops a click that comes
        // too soon after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // rl_back has no field in the activity. It is kept here only so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeFocusActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;
        target.tv_title = null;

        noDataView.setOnClickListener(null);
        noDataView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
