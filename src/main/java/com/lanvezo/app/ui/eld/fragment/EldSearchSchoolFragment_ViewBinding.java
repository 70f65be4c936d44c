/*
 * Connects an EldSearchSchoolFragment to its layout. The constructor looks up five views by id
 * into the fragment's fields and makes the empty-state view forward clicks to onViewClick. unbind
 * clears those fields, detaches that click listener and drops its own references. A second unbind
 * throws because target is cleared first.
 */
package com.lanvezo.app.ui.eld.fragment;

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

public class EldSearchSchoolFragment_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
        EldSearchSchoolFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.refreshLayout = null;

        llNoView.setOnClickListener(null);
        llNoView = null;
    }

    public EldSearchSchoolFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's field has been
     * cleared.
     */
    public View llNoView;

    @UiThread
    public EldSearchSchoolFragment_ViewBinding(final EldSearchSchoolFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler, so the listener lands on the
        // same view instance that is stored in ll_no.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // rapid taps send one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }
}
