/*
 * Fills the view fields of a HistoryVideoFragment from its inflated layout and clears them again
 * on unbind. No listeners are attached here, because the fragment sets its own click and refresh
 * handlers, so unbind has only fields to null.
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
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoryVideoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, after which a repeat call throws.
     */
    public HistoryVideoFragment target;

    @UiThread
    public HistoryVideoFragment_ViewBinding(HistoryVideoFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is missing from source
        // or names another view type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rv_day'", RecyclerView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        // Bound without a listener. The tap on ll_no is wired in onFirstShow, and only when
        // NetworkUtils.isConnected() is true there.
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryVideoFragment target = this.target;
        // Guards against a second unbind. target is nulled on the next line, so only the first
        // call passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are released. The adapters and lists the fragment built on these
        // views stay with the fragment.
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.rv_day = null;
        target.ll_bottom = null;
        target.tv_all = null;
        target.tv_delete = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
    }
}
