/*
 * Binds the views of EldVideoDetailsActivity and gives each clickable view a debounced click
 * listener that forwards to activity.onViewClick with the clicked view. Every clickable view is
 * also kept in a field here so unbind can detach its listener. unbind nulls the activity's view
 * fields, then removes the eleven listeners, and throws if run a second time.
 */
package com.lanvezo.app.ui.eld;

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
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.EldIjkVideoPlayControl;

public class EldVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Target activity; it is nulled by unbind, which makes a second unbind throw.
     */
    public EldVideoDetailsActivity activity;

    /**
     * These View fields are kept only so unbind can remove each listener.
     */
    public View newtvIntroductionView;

    public View llNoView;

    public View ivBackNoView;

    public View eldIvZanView;

    public View linIntroductionView;

    public View eldIvShareView;

    public View rightLlBackView;

    public View linAdvertisementView;

    public View linNodialogView;

    public View downloadImgView;

    /**
     * tv_out_teenage has no activity field, so this is the only reference to it and is needed to
     * clear its listener.
     */
    public View tvOutTeenageView;

    @UiThread
    public EldVideoDetailsActivity_ViewBinding(EldVideoDetailsActivity activity) {
        // Defaults the search root to the window's decor view, so the content view must be set
        // before this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EldVideoDetailsActivity_ViewBinding(final EldVideoDetailsActivity activity, View source) {
        this.activity = activity;
        // Plain lookups throw if the id is missing or has another type; the string names the field
        // in that error.
        activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.eld_rv_selections = Utils.findRequiredViewAsType(source, R.id.eld_rv_selections, "field 'eld_rv_selections'", RecyclerView.class);
        activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        View view;
        // For clickable views the description also names onViewClick, and castView checks the type
        // separately before the listener is attached.
        view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
        activity.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
        newtvIntroductionView = view;
        // DebouncingOnClickListener drops clicks on any debounced view until a re-enable posted
        // after the first accepted click runs, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClick gets the view itself and must tell the clicks apart by its id.
                activity.onViewClick(v);
            }
        });
        activity.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
        activity.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        activity.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        View view2;
        // ll_no is clickable as well and shares the same handler as the buttons.
        view2 = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        activity.ll_no = Utils.castView(view2, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        View view3;
        view3 = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        activity.iv_back_no = Utils.castView(view3, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        ivBackNoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.eld_iv_zan, "field 'eld_iv_zan' and method 'onViewClick'");
        activity.eld_iv_zan = Utils.castView(view4, R.id.eld_iv_zan, "field 'eld_iv_zan'", ImageView.class);
        eldIvZanView = view4;
        // eld_iv_zan, eld_iv_share and download_img all feed the one onViewClick; there is no
        // separate method per view.
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.lin_introduction, "field 'lin_introduction' and method 'onViewClick'");
        activity.lin_introduction = Utils.castView(view5, R.id.lin_introduction, "field 'lin_introduction'", LinearLayout.class);
        linIntroductionView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.eld_iv_share, "field 'eld_iv_share' and method 'onViewClick'");
        activity.eld_iv_share = Utils.castView(view6, R.id.eld_iv_share, "field 'eld_iv_share'", ImageView.class);
        eldIvShareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        View view7;
        view7 = Utils.findRequiredView(source, R.id.right_ll_back, "field 'right_ll_back' and method 'onViewClick'");
        activity.right_ll_back = Utils.castView(view7, R.id.right_ll_back, "field 'right_ll_back'", LinearLayout.class);
        rightLlBackView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
        View view8;
        view8 = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
        activity.lin_advertisement = Utils.castView(view8, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
        linAdvertisementView = view8;
        // Each listener is its own anonymous instance capturing the activity parameter, which is
        // why that parameter is declared final.
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        View view9;
        view9 = Utils.findRequiredView(source, R.id.lin_nodialog, "field 'lin_nodialog' and method 'onViewClick'");
        activity.lin_nodialog = Utils.castView(view9, R.id.lin_nodialog, "field 'lin_nodialog'", LinearLayout.class);
        linNodialogView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // mv must be the video control class in the layout, or the type check fails here.
        activity.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EldIjkVideoPlayControl.class);
        activity.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
        activity.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        View view10;
        view10 = Utils.findRequiredView(source, R.id.download_img, "field 'download_img' and method 'onViewClick'");
        activity.download_img = Utils.castView(view10, R.id.download_img, "field 'download_img'", ImageView.class);
        downloadImgView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        activity.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
        // view is reused for tv_out_teenage, which gets a listener but no activity field, so the
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
        tvOutTeenageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing this.activity first makes a second unbind throw before any field is
        // touched.
        EldVideoDetailsActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Only view fields are cleared; the activity's other state is left as it is.
        target.rv = null;
        target.eld_rv_selections = null;
        target.tv_name = null;
        target.newtv_introduction = null;
        target.iv_introduction = null;
        target.tv_content = null;
        target.rlRight = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.eld_iv_zan = null;
        target.lin_introduction = null;
        target.eld_iv_share = null;
        target.rl_hint = null;
        target.right_ll_back = null;
        target.rl_tp_bg = null;
        target.lin_advertisement = null;
        target.tv_tip = null;
        target.lin_nodialog = null;
        target.mv = null;
        target.rlMv = null;
        target.appbar = null;
        target.download_img = null;
        target.ll_right = null;
        target.ll_teenage = null;

        // Listeners are removed through the stored views, not the activity fields, which were
        // nulled above. These fields are used without null checks because the constructor sets all
        // of them.
        newtvIntroductionView.setOnClickListener(null);
        newtvIntroductionView = null;
        llNoView.setOnClickListener(null);
        llNoView = null;
        ivBackNoView.setOnClickListener(null);
        ivBackNoView = null;
        eldIvZanView.setOnClickListener(null);
        eldIvZanView = null;
        linIntroductionView.setOnClickListener(null);
        linIntroductionView = null;
        eldIvShareView.setOnClickListener(null);
        eldIvShareView = null;
        rightLlBackView.setOnClickListener(null);
        rightLlBackView = null;
        linAdvertisementView.setOnClickListener(null);
        linAdvertisementView = null;
        linNodialogView.setOnClickListener(null);
        linNodialogView = null;
        downloadImgView.setOnClickListener(null);
        downloadImgView = null;
        // After this the binding holds no reference to any of the bound views.
        tvOutTeenageView.setOnClickListener(null);
        tvOutTeenageView = null;
    }
}
