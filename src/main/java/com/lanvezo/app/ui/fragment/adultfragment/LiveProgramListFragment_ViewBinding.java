/*
 * Binds LiveProgramListFragment's empty-state views, refresh layout, today row, item row and
 * program list by id. The today row is the one clickable view, and its taps go to onViewClick
 * through a debounced listener. unbind nulls every bound field and detaches that listener, and may
 * be called only once.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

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

public class LiveProgramListFragment_ViewBinding implements Unbinder {
    public LiveProgramListFragment target;

    public View viewLlToday;

    @UiThread
    public LiveProgramListFragment_ViewBinding(final LiveProgramListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the layout, so binding either fully
        // succeeds or fails at the first absent view.
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The today row is both a field and a click target. It is stored in viewLlToday as well,
        // so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.ll_today, "field 'll_today' and method 'onViewClick'");
        target.ll_today = Utils.castView(view, R.id.ll_today, "field 'll_today'", LinearLayout.class);
        viewLlToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_today = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'iv_today'", ImageView.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveProgramListFragment target = this.target;
        // Throws on a second call; the fragment's teardown must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;
        target.ll_today = null;
        target.iv_today = null;
        target.ll_item = null;
        target.recycler_view = null;

        // Removing the listener drops the anonymous class holding the fragment, so the view no
        // longer keeps it alive.
        viewLlToday.setOnClickListener(null);
        viewLlToday = null;
    }
}
