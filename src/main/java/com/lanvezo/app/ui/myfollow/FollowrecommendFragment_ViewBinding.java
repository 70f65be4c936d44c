/*
 * Binds the recommend fragment's views from a supplied root view and routes clicks on the ll_no
 * container to the fragment's onViewClick. The constructor fills six view fields on the target and
 * keeps the one clickable view locally, so that unbind can later clear those fields and detach the
 * listener. Binding happens once per instance: after unbind the target reference is null and a
 * second unbind throws.
 */
package com.lanvezo.app.ui.myfollow;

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

public class FollowrecommendFragment_ViewBinding implements Unbinder {
    public FollowrecommendFragment target;
    /**
     * Held only so unbind can remove the click listener; it is the same view object stored in
     * target.ll_no.
     */
    public View viewLlNo;

    @UiThread
    public FollowrecommendFragment_ViewBinding(FollowrecommendFragment target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // Looked up as a plain View first because it is used twice: cast into the fragment's field
        // and kept as the listener host.
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.viewLlNo = view;
        // The debouncing listener filters out rapid repeat taps before forwarding the view to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowrecommendFragment target = this.target;
        // The target is nulled before the fields are cleared, so this check is what makes a second
        // unbind fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.tv_tip = null;
        target.refreshLayout = null;
        // Removing the listener drops the anonymous class's reference to the fragment, which
        // otherwise stays reachable through the view.
        this.viewLlNo.setOnClickListener(null);
        this.viewLlNo = null;
    }
}
