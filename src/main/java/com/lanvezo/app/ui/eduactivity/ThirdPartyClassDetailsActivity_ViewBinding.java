/*
 * Wires the views of a class-details activity into its fields and routes their taps to it, using
 * ButterKnife's Unbinder contract. The constructor looks up each required view id under a root
 * view, type-checks it and stores it on the activity. For ten ids it also installs a debouncing
 * click listener that forwards the tapped view to the activity's single onViewClick method, and it
 * keeps that view so the listener can be removed later. unbind reverses all of this exactly once:
 * it clears the activity's view fields, detaches every listener and drops the kept views.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.MyScrollView;
import com.github.fastshape.MyLinearLayout;
import com.github.fastshape.MyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Build one instance per activity instance on the UI thread, and call unbind exactly once after
 * it; target doubles as the marker of whether that has already happened.
 */
public class ThirdPartyClassDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and rejects any later call.
     */
    public ThirdPartyClassDetailsActivity target;

    /**
     * The clicked views are held here, not only on the activity, so that unbind can detach their
     * listeners even for ids the activity has no field for.
     */
    public View viewBack;
    public View viewLinAdvertisement;
    public View viewTvIntro;
    public View viewRlIntroMore;
    public View viewLlZan;
    public View viewVipConfirm;
    public View viewLlTryTip1;
    public View viewTvVipAgain;
    public View viewLlFollow;
    public View viewIvShare;

    @UiThread
    public ThirdPartyClassDetailsActivity_ViewBinding(ThirdPartyClassDetailsActivity target) {
        // Searches from the window's decor view, so it must run after the activity has set its
        // content view; otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPartyClassDetailsActivity_ViewBinding(final ThirdPartyClassDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source; the description string names
        // the field and the method so that error points at the binding that failed.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
        // castView checks the found view against ImageView and throws, naming the field, if the
        // layout declares another type.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind clears the listener. All ten listeners call the same
        // onViewClick, which receives the tapped view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // findRequiredViewAsType does lookup and type check in one call; any missing or mistyped
        // id aborts construction at that line, so later fields stay unset.
        target.nametext = Utils.findRequiredViewAsType(source, R.id.nametext, "field 'nametext'", TextView.class);
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
        target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", MyTextView.class);
        target.reNum = Utils.findRequiredViewAsType(source, R.id.re_num, "field 'reNum'", RecyclerView.class);
        target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.iv_back_no = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
        target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
        viewLinAdvertisement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.imv_start = Utils.findRequiredViewAsType(source, R.id.imv_start, "field 'imv_start'", ImageView.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollView.class);
        target.imv_more = Utils.findRequiredViewAsType(source, R.id.imv_more, "field 'imv_more'", ImageView.class);
        target.llTv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'llTv'", MyLinearLayout.class);
        target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
        target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", ConstraintLayout.class);
        // view and viewLine are bound as plain View with no cast, so any view class under those
        // ids is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.llRe = Utils.findRequiredViewAsType(source, R.id.ll_re, "field 'llRe'", LinearLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
        target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tvIntro' and method 'onViewClick'");
        target.tvIntro = Utils.castView(view, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        viewTvIntro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_intro_more, "field 'rl_intro_more' and method 'onViewClick'");
        target.rl_intro_more = Utils.castView(view, R.id.rl_intro_more, "field 'rl_intro_more'", RelativeLayout.class);
        viewRlIntroMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_intro_more = Utils.findRequiredViewAsType(source, R.id.iv_intro_more, "field 'iv_intro_more'", ImageView.class);
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
        target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        target.ll_tip_hint = Utils.findRequiredViewAsType(source, R.id.ll_tip_hint, "field 'll_tip_hint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'onViewClick'");
        target.ll_zan = Utils.castView(view, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
        viewLlZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
        target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        // vip_confirm is bound for its click only; the activity gets no field for it, so
        // viewVipConfirm is the sole reference kept for removing its listener. The same holds for
        // ll_try_tip1, tv_vip_again, ll_follow and iv_share below.
        view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
        viewVipConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_try_tip1, "method 'onViewClick'");
        viewLlTryTip1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_again, "method 'onViewClick'");
        viewTvVipAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClick'");
        viewLlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target has
        // been nulled.
        ThirdPartyClassDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so that, even if a later step throws, this binding already
        // counts as unbound.
        this.target = null;

        // Nulling every bound field stops the activity from holding views after unbinding; code
        // that may run later has to check these fields for null.
        target.back = null;
        target.nametext = null;
        target.mv = null;
        target.ivSelect = null;
        target.tvPlay = null;
        target.llError = null;
        target.tvClassTitle = null;
        target.tvChapterTitle = null;
        target.reNum = null;
        target.re = null;
        target.llList = null;
        target.refreshLayout = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.ll_no = null;
        target.ll_tip = null;
        target.rl_tip = null;
        target.lin_advertisement = null;
        target.appbar = null;
        target.imv_start = null;
        target.myScrollView = null;
        target.imv_more = null;
        target.llTv = null;
        target.rlPlay = null;
        target.rlMv = null;
        target.view = null;
        target.llRe = null;
        target.viewLine = null;
        target.tvNoMore = null;
        target.rl_info = null;
        target.tvIntro = null;
        target.rl_intro_more = null;
        target.iv_intro_more = null;
        target.ll_function = null;
        target.rl_hint = null;
        target.ll_tip_hint = null;
        target.ll_zan = null;
        target.iv_follow = null;
        target.iv_zan = null;
        target.tv_zan = null;
        target.tv_follow = null;

        // The listener must be removed before the field is nulled, since the reversed order would
        // call setOnClickListener on null; removing it also releases the captured activity from
        // the view.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLinAdvertisement.setOnClickListener(null);
        viewLinAdvertisement = null;
        viewTvIntro.setOnClickListener(null);
        viewTvIntro = null;
        viewRlIntroMore.setOnClickListener(null);
        viewRlIntroMore = null;
        viewLlZan.setOnClickListener(null);
        viewLlZan = null;
        viewVipConfirm.setOnClickListener(null);
        viewVipConfirm = null;
        viewLlTryTip1.setOnClickListener(null);
        viewLlTryTip1 = null;
        viewTvVipAgain.setOnClickListener(null);
        viewTvVipAgain = null;
        viewLlFollow.setOnClickListener(null);
        viewLlFollow = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
    }
}
