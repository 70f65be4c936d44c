/*
 * Binds the views of NbaGameDetailActivity's layout into the activity's fields and routes taps on
 * four views to its onViewClick, in Butter Knife's generated-binding style. The constructor looks
 * up every view in the source hierarchy and fails at once if one is missing or has the wrong type.
 * It also keeps the raw clickable views in its own fields. unbind reverses this: it nulls the
 * activity's view fields, detaches the click listeners and drops the target, and it may be called
 * only once per instance.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NbaGameDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    public NbaGameDetailActivity target;

    /**
     * Raw views kept only so unbind can detach their click listeners; each is the same object cast
     * into the matching activity field, except backView, which has no field.
     */
    public View backNoView;

    public View bAdvertisementView;

    public View bCloseView;

    public View backView;

    @UiThread
    public NbaGameDetailActivity_ViewBinding(NbaGameDetailActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after the activity has
        // set its content view; otherwise the required-view lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NbaGameDetailActivity_ViewBinding(final NbaGameDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is absent from source,
        // naming the field in the message, so a layout missing any of these views fails at binding
        // time rather than later with a null field.
        target.tv_home_team = Utils.findRequiredViewAsType(source, R.id.tv_home_team, "field 'tv_home_team'", TextView.class);
        target.tv_visit_team = Utils.findRequiredViewAsType(source, R.id.tv_visit_team, "field 'tv_visit_team'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_stage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tv_stage'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.iv_home_team = Utils.findRequiredViewAsType(source, R.id.iv_home_team, "field 'iv_home_team'", ImageView.class);
        target.iv_visit_team = Utils.findRequiredViewAsType(source, R.id.iv_visit_team, "field 'iv_visit_team'", ImageView.class);
        target.tab_menu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tab_menu'", XTabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        // Looked up as a plain View and cast separately because the uncast reference is kept in
        // backNoView for unbind to clear its listener.
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        backNoView = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself after the
        // current click, so a quick double tap reaches onViewClick once; the clicked view is
        // passed through so the target can tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_b_advertisement, "field 'rl_b_advertisement' and method 'onViewClick'");
        target.rl_b_advertisement = Utils.castView(view, R.id.rl_b_advertisement, "field 'rl_b_advertisement'", RelativeLayout.class);
        bAdvertisementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.iv_b_advertisement = Utils.findRequiredViewAsType(source, R.id.iv_b_advertisement, "field 'iv_b_advertisement'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_b_close, "field 'iv_b_close' and method 'onViewClick'");
        target.iv_b_close = Utils.castView(view, R.id.iv_b_close, "field 'iv_b_close'", ImageView.class);
        bCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // rl_back only triggers onViewClick and has no activity field, so it is held solely in
        // backView.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing this.target before any other work means a repeated call finds null and throws
        // instead of touching the already-cleared listener fields.
        NbaGameDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from referencing views of a torn-down hierarchy.
        target.tv_home_team = null;
        target.tv_visit_team = null;
        target.tv_score = null;
        target.tv_time = null;
        target.tv_stage = null;
        target.tv_date = null;
        target.iv_home_team = null;
        target.iv_visit_team = null;
        target.tab_menu = null;
        target.view_pager = null;
        target.refreshLayout = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.tv_title = null;
        target.rl_b_advertisement = null;
        target.tv_tip = null;
        target.iv_b_advertisement = null;
        target.iv_b_close = null;

        // Each anonymous listener holds the activity as target, so removing them stops the views
        // from keeping it reachable.
        backNoView.setOnClickListener(null);
        backNoView = null;
        bAdvertisementView.setOnClickListener(null);
        bAdvertisementView = null;
        bCloseView.setOnClickListener(null);
        bCloseView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
