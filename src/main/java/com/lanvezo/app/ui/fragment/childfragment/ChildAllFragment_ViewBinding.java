/*
 * Binds ChildAllFragment's view fields to the views of an inflated layout and wires the empty
 * view's click to onViewClick, as a ButterKnife Unbinder. The constructor looks up each view by id
 * in source and assigns it to the matching fragment field. unbind reverses this by nulling every
 * field and detaching the click listener, and it may run only once per binding.
 */
package com.lanvezo.app.ui.fragment.childfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChildAllFragment_ViewBinding implements Unbinder {
    public ChildAllFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's ll_no field has been
     * nulled.
     */
    public View llNoView;

    /**
     * Every lookup is required: a missing id or a wrong view type raises an error whose message
     * uses the given field description, so the layout must contain all twelve ids.
     */
    @UiThread
    public ChildAllFragment_ViewBinding(final ChildAllFragment target, View source) {
        this.target = target;

        View view;
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // The debouncing listener ignores clicks that arrive right after one it has handled, so
        // rapid taps on the empty view do not stack retry requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
        target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
        target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildAllFragment target = this.target;
        // target doubles as the unbound flag, so a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_search = null;
        target.ll_search = null;
        target.rv_title = null;
        target.tv_title = null;
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.lin_top = null;
        target.text_select = null;
        target.nesv = null;

        llNoView.setOnClickListener(null);
        llNoView = null;
    }
}
