/*
 * Connects DoubleRowFreeActivity's annotated fields and its onViewClick handler to the views under
 * a root view. The constructor finds each view by id, casts it into the target's field, and sends
 * clicks on ll_no, iv_top, ll_share and rl_back to onViewClick through debouncing listeners.
 * unbind() nulls those fields, removes the listeners and may run only once.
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

public class DoubleRowFreeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    public DoubleRowFreeActivity target;

    /**
     * Views kept here only so unbind can remove their click listeners; rl_back has no field on the
     * activity.
     */
    public View llNoView;
    public View ivTopView;
    public View llShareView;
    public View rlBackView;

    @UiThread
    public DoubleRowFreeActivity_ViewBinding(DoubleRowFreeActivity target) {
        // Uses the window's decor view as the root, so it must be called after setContentView, or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoubleRowFreeActivity_ViewBinding(final DoubleRowFreeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClick'");
        target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        ivTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onViewClick'");
        target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        llShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        rlBackView = view;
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
        DoubleRowFreeActivity target = this.target;
        // A second unbind throws instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.tv_title = null;
        target.refreshLayout = null;
        target.rv = null;
        target.iv_top = null;
        target.ll_share = null;

        // Removing the listeners drops the views' references to the activity through the click
        // callbacks.
        llNoView.setOnClickListener(null);
        llNoView = null;
        ivTopView.setOnClickListener(null);
        ivTopView = null;
        llShareView.setOnClickListener(null);
        llShareView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
