/*
 * Looks up the list screen's views under a given root view, stores them in the activity's fields,
 * and sends clicks on ll_today and iv_back to the activity's onViewClick through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. unbind reverses this work: it clears the fields, detaches both
 * listeners, and can succeed only once per binding.
 */
package com.lanvezo.app.ui;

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

public class NbaProgramListActivity_ViewBinding implements Unbinder {
    public NbaProgramListActivity target;

    /**
     * Views that were given click listeners, kept so unbind can detach them. ll_today is also
     * stored as a typed field, while iv_back is kept only here.
     */
    public View viewLlToday;
    public View viewIvBack;

    @UiThread
    public NbaProgramListActivity_ViewBinding(NbaProgramListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NbaProgramListActivity_ViewBinding(final NbaProgramListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent under source or the view has a different
        // type. The quoted text names the field in that error.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_today, "field 'll_today' and method 'onViewClick'");
        target.ll_today = Utils.castView(view, R.id.ll_today, "field 'll_today'", LinearLayout.class);
        viewLlToday = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so rapid
        // taps do not call onViewClick repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_today = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'iv_today'", ImageView.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NbaProgramListActivity target = this.target;
        // Reading and nulling target first makes a second unbind fail with an exception instead of
        // clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;
        target.ll_today = null;
        target.iv_today = null;
        target.ll_item = null;

        viewLlToday.setOnClickListener(null);
        viewLlToday = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
