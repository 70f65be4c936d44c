/*
 * Connects NoticePraiseActivity's public view fields to views found by id and sends clicks on the
 * placeholder and back views to onViewClick. Unlike the focus screen's binding, it binds no title
 * view. The two clickable views are kept so unbind can remove their listeners. unbind may run only
 * once, and a second call throws IllegalStateException.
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

public class NoticePraiseActivity_ViewBinding implements Unbinder {
    public NoticePraiseActivity target;

    public View noDataView;
    public View backView;

    @UiThread
    public NoticePraiseActivity_ViewBinding(NoticePraiseActivity target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticePraiseActivity_ViewBinding(final NoticePraiseActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // ll_no is looked up once, cast for the field and kept as noDataView for unbind.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        noDataView = view;
        // A debouncing listener drops a click that comes too soon after another before calling
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // rl_back is bound only for its click listener and is kept so unbind can remove it.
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
        NoticePraiseActivity target = this.target;
        // target is set to null on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        noDataView.setOnClickListener(null);
        noDataView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
