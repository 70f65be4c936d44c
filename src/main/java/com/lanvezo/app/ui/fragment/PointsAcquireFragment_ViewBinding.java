/*
 * Binds the views and click handlers of PointsAcquireFragment to a root view and releases them
 * again. The constructor looks up each required view by id and assigns it to the fragment's public
 * fields. It also attaches debounced click listeners that send ll_no and tv_confirm taps to
 * onViewClick. unbind clears those fields and listeners, and each binding can be unbound only
 * once.
 */
package com.lanvezo.app.ui.fragment;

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

public class PointsAcquireFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views. unbind sets this to null, which marks the binding as
     * cleared.
     */
    public PointsAcquireFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    public View llNoView;
    public View tvConfirmView;

    @UiThread
    public PointsAcquireFragment_ViewBinding(PointsAcquireFragment target, View source) {
        this.target = target;

        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        View view;
        // ll_no is both a field and a click target, so it is looked up once as a View, cast for
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // The debounced listener passes the tap to onViewClick, which chooses its action by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_point_title = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tv_point_title'", TextView.class);
        // tv_confirm has no field in the fragment; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsAcquireFragment target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that runs later must
        // check them before use.
        target.tv_num = null;
        target.rv = null;
        target.refreshLayout = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.tv_point_title = null;

        llNoView.setOnClickListener(null);
        llNoView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
