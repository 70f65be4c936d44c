/*
 * Connects a PointsConsumptionFragment to its inflated layout. The constructor looks up each
 * required view by id inside the source view, stores it in the fragment's fields, and routes
 * clicks on ll_no and tv_confirm to the fragment's onViewClick. unbind reverses this by nulling
 * those fields and detaching both listeners, and it may be called only once after the constructor.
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

public class PointsConsumptionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value here is how a second unbind call is detected.
     */
    public PointsConsumptionFragment target;
    public View llNoView;
    /**
     * Kept only so unbind can detach its click listener, because the fragment has no field for the
     * tv_confirm view.
     */
    public View tvConfirmView;

    @UiThread
    public PointsConsumptionFragment_ViewBinding(final PointsConsumptionFragment target, View source) {
        this.target = target;
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // The ll_no view is fetched once and used both as a field and as a click target. If the id
        // is absent from the layout, findRequiredView throws with a message naming both uses.
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.llNoView = view;
        // The debouncing listener forwards a click to onViewClick and ignores further clicks that
        // arrive before it resets, so a burst of taps gives one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_point_title = Utils.findRequiredViewAsType(source, R.id.tv_point_title, "field 'tv_point_title'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
        this.tvConfirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PointsConsumptionFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.tv_num = null;
            target.rv = null;
            target.refreshLayout = null;
            target.ll_no = null;
            target.iv_no = null;
            target.tv_no = null;
            target.tv_point_title = null;
            // Listeners are cleared before the references are dropped, so the views stop holding
            // the anonymous listeners that point back at the fragment.
            this.llNoView.setOnClickListener(null);
            this.llNoView = null;
            this.tvConfirmView.setOnClickListener(null);
            this.tvConfirmView = null;
            return;
        }
        // Reached when target is already null, which happens on a second unbind call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
