/*
 * Connects ScreenprojectionFragment's bound fields to views in its inflated layout and sends taps
 * on tv_see to onViewClick. tv_see is kept in tvSeeView so that unbind can remove its click
 * listener after setting the fragment's fields to null. A second unbind throws, because the first
 * one cleared target.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ScreenprojectionFragment_ViewBinding implements Unbinder {
    public ScreenprojectionFragment target;

    /**
     * Kept only so that unbind can remove the listener set below.
     */
    public View tvSeeView;

    @UiThread
    public ScreenprojectionFragment_ViewBinding(final ScreenprojectionFragment target, View source) {
        this.target = target;

        View view;
        // tv_see is looked up once as a plain View, so the same view can get the listener and then
        // be cast into the field.
        view = Utils.findRequiredView(source, R.id.tv_see, "field 'tv_see' and method 'onViewClick'");
        target.tv_see = Utils.castView(view, R.id.tv_see, "field 'tv_see'", TextView.class);
        tvSeeView = view;
        // The debouncing wrapper ignores a click that comes before it re-enables itself, so a fast
        // double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.rl_notconnected = Utils.findRequiredViewAsType(source, R.id.rl_notconnected, "field 'rl_notconnected'", RelativeLayout.class);
        target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
        target.rv_b = Utils.findRequiredViewAsType(source, R.id.rv_b, "field 'rv_b'", RecyclerView.class);
        target.tv_jiaocheng = Utils.findRequiredViewAsType(source, R.id.tv_jiaocheng, "field 'tv_jiaocheng'", TextView.class);
        target.ll_other_dlna = Utils.findRequiredViewAsType(source, R.id.ll_other_dlna, "field 'll_other_dlna'", LinearLayout.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenprojectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_see = null;
        target.rl_notconnected = null;
        target.rv_top = null;
        target.rv_b = null;
        target.tv_jiaocheng = null;
        target.ll_other_dlna = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;

        // The listener keeps a reference to the fragment, so it is removed here to drop that
        // reference.
        tvSeeView.setOnClickListener(null);
        tvSeeView = null;
    }
}
