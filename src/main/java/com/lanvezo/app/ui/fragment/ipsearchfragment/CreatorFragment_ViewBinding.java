/*
 * Binds CreatorFragment's views from the inflated layout and sends taps on ll_no to onViewClick;
 * unbind clears them again. The constructor looks up each required view by id and fails if one is
 * missing or has the wrong type. It keeps ll_no in the view field so unbind can remove its
 * listener. unbind may run only once.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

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

public class CreatorFragment_ViewBinding implements Unbinder {
    public CreatorFragment target;
    public View view;

    @UiThread
    public CreatorFragment_ViewBinding(CreatorFragment target, View source) {
        this.target = target;

        target.rv_three = Utils.findRequiredViewAsType(source, R.id.rv_three, "field 'rv_three'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.view = view;
        // The debouncing listener drops a tap that comes right after another, so one quick double
        // tap starts a single retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind fails with IllegalStateException instead of
        // clearing the fields twice.
        this.target = null;

        target.rv_three = null;
        target.refreshLayout = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;

        view.setOnClickListener(null);
        view = null;
    }
}
