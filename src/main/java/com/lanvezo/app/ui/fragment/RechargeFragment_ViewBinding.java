/*
 * Connects a RechargeFragment to its inflated layout. The constructor looks up each required view
 * by id inside the source view, stores it in the fragment's fields, and routes clicks on tv_yue
 * and ll_no to the fragment's onViewClick. unbind nulls those fields and detaches both listeners,
 * and it may run only once.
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

public class RechargeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value is how a second call is detected.
     */
    public RechargeFragment target;
    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    public View tvYueView;
    public View llNoView;

    @UiThread
    public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The tv_yue view is fetched once and used both as a field and as a click target. A
        // missing id throws with a message naming both uses.
        View view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tv_yue' and method 'onViewClick'");
        target.tv_yue = Utils.castView(view, R.id.tv_yue, "field 'tv_yue'", TextView.class);
        this.tvYueView = view;
        // The debouncing listener passes a click to onViewClick and ignores further clicks that
        // arrive before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view2, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.llNoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RechargeFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rv = null;
            target.tv_yue = null;
            target.refreshLayout = null;
            target.ll_no = null;
            target.iv_no = null;
            target.tv_no = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // listeners that point back at the fragment.
            this.tvYueView.setOnClickListener(null);
            this.tvYueView = null;
            this.llNoView.setOnClickListener(null);
            this.llNoView = null;
            return;
        }
        // Thrown when target is already null, which happens on a second unbind call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
