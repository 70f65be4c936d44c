/*
 * Binds AdultActivity's layout views into its fields and wires six clickable views to its single
 * onViewClick handler, each through a debouncing listener. A view that is both a field and a click
 * target is looked up once, cast to its field type and also kept in a viewX field here. text_next
 * and text_submit are click targets only and have no field on the activity. unbind drops the
 * target reference, nulls every bound field and then detaches all six listeners; a second call
 * throws IllegalStateException.
 */
package com.lanvezo.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class AdultActivity_ViewBinding implements Unbinder {
    public AdultActivity target;
    /**
     * These six references outlive the target's fields, so unbind can remove the click listeners
     * after those fields are nulled.
     */
    public View viewRl;
    public View viewRlNext;
    public View viewRlSubmit;
    public View viewIvPgcAdd;
    public View viewTextNext;
    public View viewTextSubmit;

    @UiThread
    public AdultActivity_ViewBinding(AdultActivity target) {
        // Uses the window's decor view as the search root, so every ID must be somewhere in the
        // activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdultActivity_ViewBinding(final AdultActivity target, View source) {
        this.target = target;

        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.rv_main = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
        // The description string names both the field and the method, so a missing view reports
        // which binding needed it.
        View view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClick'");
        target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
        viewRl = view;
        // Every click target calls the same onViewClick, which must tell them apart by view ID.
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a fast double tap does not call onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The local view variable is reused for each click target, and each value is saved into
        // its viewX field before the variable is reassigned.
        view = Utils.findRequiredView(source, R.id.rl_next, "field 'rl_next' and method 'onViewClick'");
        target.rl_next = Utils.castView(view, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
        viewRlNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rl_submit' and method 'onViewClick'");
        target.rl_submit = Utils.castView(view, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
        viewRlSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // These views are display-only: they are looked up and cast, with no listener attached.
        target.icon_cover = Utils.findRequiredViewAsType(source, R.id.icon_cover, "field 'icon_cover'", ImageView.class);
        target.tv_zp_title = Utils.findRequiredViewAsType(source, R.id.tv_zp_title, "field 'tv_zp_title'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pgc_add, "field 'iv_pgc_add' and method 'onViewClick'");
        target.iv_pgc_add = Utils.castView(view, R.id.iv_pgc_add, "field 'iv_pgc_add'", ImageView.class);
        viewIvPgcAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // No activity field receives this view, so viewTextNext and, below, viewTextSubmit are the
        // only references kept for removing the listeners.
        view = Utils.findRequiredView(source, R.id.text_next, "method 'onViewClick'");
        viewTextNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClick'");
        viewTextSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before nulling the field lets the method clear the
        // activity's fields and also mark this binding as used.
        AdultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_bg = null;
        target.viewPager = null;
        target.rv_main = null;
        target.rl = null;
        target.rl_next = null;
        target.rl_submit = null;
        target.icon_cover = null;
        target.tv_zp_title = null;
        target.tv_tag = null;
        target.iv_image = null;
        target.fl_bottom = null;
        target.iv_pgc_add = null;

        // Listeners are removed through the references saved in the constructor, because the
        // matching activity fields are already null.
        viewRl.setOnClickListener(null);
        viewRl = null;
        viewRlNext.setOnClickListener(null);
        viewRlNext = null;
        viewRlSubmit.setOnClickListener(null);
        viewRlSubmit = null;
        viewIvPgcAdd.setOnClickListener(null);
        viewIvPgcAdd = null;
        viewTextNext.setOnClickListener(null);
        viewTextNext = null;
        viewTextSubmit.setOnClickListener(null);
        viewTextSubmit = null;
    }
}
