/*
 * Binds the views of SportsDateLiveActivity's layout to that activity's fields, and sends clicks
 * on a set of those views to its onViewClick method. The two-argument constructor looks up each
 * view by resource id under a root view and casts it to the field's declared type. It stores the
 * result on the activity, and for clickable views it also keeps its own reference and attaches a
 * debouncing listener. unbind undoes this once: it nulls the activity's fields, detaches every
 * listener it installed and drops its own references. Both constructors and unbind are marked for
 * the UI thread because they read and change views.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.LiveNoticeView;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements the Butterknife Unbinder contract: whoever creates this object keeps it and calls
 * unbind when the bound views are no longer needed.
 */
public class SportsDateLiveActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; set to null by unbind, and that null is how a second unbind call is
     * detected.
     */
    public SportsDateLiveActivity activity;
    /**
     * Each View field from here on holds a view that got a click listener, so unbind can detach it
     * later. The activity's fields can't serve for this, because unbind clears them first and some
     * clickable views have no activity field at all.
     */
    public View participateView;
    public View liveErrorView;
    public View liveRefreshView;
    public View topTitleView;
    public View advertisementView;
    public View noView;
    public View backNoView;
    public View liveView;
    public View openOrCloseView;
    public View banCloseView;
    public View fullNoticeView;
    public View changePlayerView;
    public View topFullListenView;
    public View topPortraitListenView;
    public View danmuView;
    public View danmuEditView;
    public View shijiaoView;
    public View ipInfoView;
    public View ipSubView;
    public View djsShareView;
    public View bottomDjsView;
    /**
     * From here on the views are bound for clicks only, with no activity field, so these
     * references are the only handle unbind has on their listeners.
     */
    public View vipSingleConfirmView;
    public View vipPackageConfirmView;
    public View portraitChapterView;
    public View singlePayView;
    public View relieveBanCloseView;
    public View smallCloseView;
    public View videoBackView;
    public View vipConfirmView;

    /**
     * Binds against the window's decor view, which spans the whole window. It can only succeed
     * after the activity has set its content view; before that, the first required lookup throws.
     */
    @UiThread
    public SportsDateLiveActivity_ViewBinding(SportsDateLiveActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Does every lookup under source. A required lookup throws IllegalStateException if the id is
     * missing, and the message quotes the description string. A cast throws if the view has
     * another type. A layout change that drops or retypes a view therefore fails here, at bind
     * time, and not later as a null or a wrong cast.
     */
    @UiThread
    public SportsDateLiveActivity_ViewBinding(final SportsDateLiveActivity activity, View source) {
        // Stored before any lookup; unbind uses it both as the target whose fields it clears and
        // as the marker that binding is still live.
        this.activity = activity;
        // Reused for each clickable view, so that the same object can be cast into the activity
        // field, kept in this binding and given a listener.
        View view;
        // Lookups run in source order and the first failure throws. The activity then keeps the
        // fields and listeners already assigned, and since no binding object is returned, nothing
        // can unbind them.
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.tv_toppeople = Utils.findRequiredViewAsType(source, R.id.tv_toppeople, "field 'tv_toppeople'", TextView.class);
        activity.rl_countdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rl_countdown'", RelativeLayout.class);
        activity.rl_zhibojiandjs = Utils.findRequiredViewAsType(source, R.id.rl_zhibojiandjs, "field 'rl_zhibojiandjs'", RelativeLayout.class);
        activity.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
        activity.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        activity.tv_timedjs = Utils.findRequiredViewAsType(source, R.id.tv_timedjs, "field 'tv_timedjs'", TextView.class);
        activity.tv_peopledjs = Utils.findRequiredViewAsType(source, R.id.tv_peopledjs, "field 'tv_peopledjs'", TextView.class);
        // Clickable views with a field follow three steps. First comes an uncast lookup whose
        // description names both the field and onViewClick. Then a cast into the activity field.
        // Last, a copy is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_participatedjs, "field 'tv_participatedjs' and method 'onViewClick'");
        activity.tv_participatedjs = Utils.castView(view, R.id.tv_participatedjs, "field 'tv_participatedjs'", TextView.class);
        // Kept so that unbind can remove the listener without going through tv_participatedjs,
        // which it nulls before it reaches the listeners.
        participateView = view;
        // DebouncingOnClickListener drops further clicks until a re-enable step it posts to the
        // main thread has run, so a fast double tap calls doClick once; the subclass only supplies
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final activity parameter, so each clickable view keeps
                // the activity reachable until unbind removes the listener. onViewClick gets the
                // clicked view, which lets one handler serve every source wired in this
                // constructor.
                activity.onViewClick(v);
            }
        });
        activity.tv_hdjs = Utils.findRequiredViewAsType(source, R.id.tv_hdjs, "field 'tv_hdjs'", TextView.class);
        activity.tv_ddjs = Utils.findRequiredViewAsType(source, R.id.tv_ddjs, "field 'tv_ddjs'", TextView.class);
        activity.tv_sdjs = Utils.findRequiredViewAsType(source, R.id.tv_sdjs, "field 'tv_sdjs'", TextView.class);
        activity.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
        // The cast checks against the player control class from the movi package, so the layout
        // must declare that class or a subclass of it under this id.
        activity.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        view = Utils.findRequiredView(source, R.id.rl_live_error, "field 'rl_live_error' and method 'onViewClick'");
        activity.rl_live_error = Utils.castView(view, R.id.rl_live_error, "field 'rl_live_error'", RelativeLayout.class);
        liveErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.live_error_content = Utils.findRequiredViewAsType(source, R.id.live_error_content, "field 'live_error_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_refresh, "field 'tv_live_refresh' and method 'onViewClick'");
        activity.tv_live_refresh = Utils.castView(view, R.id.tv_live_refresh, "field 'tv_live_refresh'", TextView.class);
        liveRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // Stored as a plain View with no cast, so any view type under this id is accepted.
        activity.live_margin = Utils.findRequiredView(source, R.id.live_margin, "field 'live_margin'");
        activity.iv_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", ImageView.class);
        activity.iv_live_show_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_show_bg, "field 'iv_live_show_bg'", ImageView.class);
        activity.rl_live_error_content = Utils.findRequiredViewAsType(source, R.id.rl_live_error_content, "field 'rl_live_error_content'", RelativeLayout.class);
        activity.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_toptitle, "field 'tv_toptitle' and method 'onViewClick'");
        activity.tv_toptitle = Utils.castView(view, R.id.tv_toptitle, "field 'tv_toptitle'", TextView.class);
        topTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.tv_livetitle = Utils.findRequiredViewAsType(source, R.id.tv_livetitle, "field 'tv_livetitle'", TextView.class);
        // Field and id names cross here: iv_bg is bound to R.id.iv_small_bg, and on the next line
        // iv_full_bg is bound to R.id.iv_bg. Code or layouts that go by id must use the id names,
        // not the field names.
        activity.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_small_bg, "field 'iv_bg'", ImageView.class);
        activity.iv_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_full_bg'", ImageView.class);
        activity.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'iv_advertisement' and method 'onViewClick'");
        activity.iv_advertisement = Utils.castView(view, R.id.iv_advertisement, "field 'iv_advertisement'", ImageView.class);
        advertisementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.rl_advertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rl_advertisement'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        activity.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        activity.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        activity.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        backNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.ll_live_logo = Utils.findRequiredViewAsType(source, R.id.ll_live_logo, "field 'll_live_logo'", LinearLayout.class);
        activity.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
        activity.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        // Typed as ProgramRightTipView despite its rl_ prefix; the cast goes by the declared
        // class, not by the name.
        activity.rl_right_vip = Utils.findRequiredViewAsType(source, R.id.rl_right_vip, "field 'rl_right_vip'", ProgramRightTipView.class);
        view = Utils.findRequiredView(source, R.id.iv_live, "field 'iv_live' and method 'onViewClick'");
        activity.iv_live = Utils.castView(view, R.id.iv_live, "field 'iv_live'", ImageView.class);
        liveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_openorclose, "field 'iv_openorclose' and method 'onViewClick'");
        activity.iv_openorclose = Utils.castView(view, R.id.iv_openorclose, "field 'iv_openorclose'", ImageView.class);
        openOrCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.tab_menu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tab_menu'", XTabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_banclose, "field 'iv_banclose' and method 'onViewClick'");
        activity.iv_banclose = Utils.castView(view, R.id.iv_banclose, "field 'iv_banclose'", ImageView.class);
        banCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.tv_bantimetitle = Utils.findRequiredViewAsType(source, R.id.tv_bantimetitle, "field 'tv_bantimetitle'", TextView.class);
        activity.tv_bantime = Utils.findRequiredViewAsType(source, R.id.tv_bantime, "field 'tv_bantime'", TextView.class);
        activity.rl_ban = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rl_ban'", RelativeLayout.class);
        activity.rl_relieveban = Utils.findRequiredViewAsType(source, R.id.rl_relieveban, "field 'rl_relieveban'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_full_notice, "field 'iv_full_notice' and method 'onViewClick'");
        activity.iv_full_notice = Utils.castView(view, R.id.iv_full_notice, "field 'iv_full_notice'", ImageView.class);
        fullNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.live_full_notice = Utils.findRequiredViewAsType(source, R.id.live_full_notice, "field 'live_full_notice'", LiveNoticeView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_player, "field 'tv_change_player' and method 'onViewClick'");
        activity.tv_change_player = Utils.castView(view, R.id.tv_change_player, "field 'tv_change_player'", TextView.class);
        changePlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_full_listen, "field 'iv_top_full_listen' and method 'onViewClick'");
        activity.iv_top_full_listen = Utils.castView(view, R.id.iv_top_full_listen, "field 'iv_top_full_listen'", ImageView.class);
        topFullListenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_portrait_listen, "field 'iv_top_portrait_listen' and method 'onViewClick'");
        activity.iv_top_portrait_listen = Utils.castView(view, R.id.iv_top_portrait_listen, "field 'iv_top_portrait_listen'", ImageView.class);
        topPortraitListenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // Once a ViewStub is inflated, Android removes it from the hierarchy in favour of the
        // inflated layout, so this field then refers to a stub that is no longer on screen.
        activity.viewstub_danma_view = Utils.findRequiredViewAsType(source, R.id.viewstub_danma_view, "field 'viewstub_danma_view'", ViewStub.class);
        activity.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'iv_danmu' and method 'onViewClick'");
        activity.iv_danmu = Utils.castView(view, R.id.iv_danmu, "field 'iv_danmu'", ImageView.class);
        danmuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_danmu_edit, "field 'tv_danmu_edit' and method 'onViewClick'");
        // Cast to MyTextView, so the layout must declare that class here; a plain TextView under
        // this id would fail the cast.
        activity.tv_danmu_edit = Utils.castView(view, R.id.tv_danmu_edit, "field 'tv_danmu_edit'", MyTextView.class);
        danmuEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shijiao, "field 'tv_shijiao' and method 'onViewClick'");
        activity.tv_shijiao = Utils.castView(view, R.id.tv_shijiao, "field 'tv_shijiao'", TextView.class);
        shijiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
        // ll_ip_info is a container that is clickable in its own right, like rl_live_error, ll_no,
        // lin_ipsub and rl_bottomdjs. onViewClick then receives the container as the view.
        view = Utils.findRequiredView(source, R.id.ll_ip_info, "field 'll_ip_info' and method 'onViewClick'");
        activity.ll_ip_info = Utils.castView(view, R.id.ll_ip_info, "field 'll_ip_info'", LinearLayout.class);
        ipInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.iv_ip_header = Utils.findRequiredViewAsType(source, R.id.iv_ip_header, "field 'iv_ip_header'", ImageView.class);
        activity.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
        activity.tv_ip_nickname = Utils.findRequiredViewAsType(source, R.id.tv_ip_nickname, "field 'tv_ip_nickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_ipsub, "field 'lin_ipsub' and method 'onViewClick'");
        activity.lin_ipsub = Utils.castView(view, R.id.lin_ipsub, "field 'lin_ipsub'", LinearLayout.class);
        ipSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        activity.iv_ipadd = Utils.findRequiredViewAsType(source, R.id.iv_ipadd, "field 'iv_ipadd'", ImageView.class);
        activity.tv_ipsub = Utils.findRequiredViewAsType(source, R.id.tv_ipsub, "field 'tv_ipsub'", TextView.class);
        // The resource id is spelled protrait_bottom_view while the field is portraitBottomView,
        // so a search of the layout for the field name won't find it.
        activity.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
        activity.rv_tj = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'rv_tj'", RecyclerView.class);
        // RefreshLayout is an interface of the smart refresh library; the type check is done
        // against it, so any layout class that implements it passes.
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        activity.lin_djs = Utils.findRequiredViewAsType(source, R.id.lin_djs, "field 'lin_djs'", LinearLayout.class);
        activity.tv_jieshuo = Utils.findRequiredViewAsType(source, R.id.tv_jieshuo, "field 'tv_jieshuo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_djsshare, "field 'iv_djsshare' and method 'onViewClick'");
        activity.iv_djsshare = Utils.castView(view, R.id.iv_djsshare, "field 'iv_djsshare'", ImageView.class);
        djsShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bottomdjs, "field 'rl_bottomdjs' and method 'onViewClick'");
        activity.rl_bottomdjs = Utils.castView(view, R.id.rl_bottomdjs, "field 'rl_bottomdjs'", RelativeLayout.class);
        bottomDjsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // Click-only binding: the description names just the method, so a missing id is reported
        // as onViewClick not being wired, not as a missing field.
        view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
        vipSingleConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // Same wiring as vip_single_confirm: both confirm buttons reach the same handler, so any
        // difference in handling rests on the view passed in.
        view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
        vipPackageConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_portrait_chapter, "method 'onViewClick'");
        portraitChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_single_pay, "method 'onViewClick'");
        singlePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_relievebanclose, "method 'onViewClick'");
        relieveBanCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_smallclose, "method 'onViewClick'");
        smallCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // iv_video_back has no activity field, so the activity can reach this view only through
        // the argument given to onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'onViewClick'");
        videoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClick(v);
            }
        });
        // The last click-only binding; a new clickable view added after it also needs a field
        // declaration above and a matching clearing pair in unbind.
        view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
        vipConfirmView = view;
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
        SportsDateLiveActivity target = activity;
        // A second call finds activity already null and throws, so the caller has to track whether
        // it has already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so the binding counts as unbound even if a later step
        // throws.
        activity = null;

        // Nulls every activity field the constructor assigned, so the activity stops holding
        // views. Activity code that reads these fields after unbind sees null and must check for
        // it.
        target.viewPager = null;
        target.tv_toppeople = null;
        target.rl_countdown = null;
        target.rl_zhibojiandjs = null;
        target.lin_content = null;
        target.rv_content = null;
        target.tv_timedjs = null;
        target.tv_peopledjs = null;
        target.tv_participatedjs = null;
        target.tv_hdjs = null;
        target.tv_ddjs = null;
        target.tv_sdjs = null;
        target.rlMv = null;
        target.mv = null;
        target.rl_live_error = null;
        target.live_error_content = null;
        target.tv_live_refresh = null;
        target.live_margin = null;
        target.iv_live_bg = null;
        target.iv_live_show_bg = null;
        target.rl_live_error_content = null;
        target.rl_hint = null;
        target.tv_toptitle = null;
        target.tv_livetitle = null;
        target.iv_bg = null;
        target.iv_full_bg = null;
        target.iv_anim = null;
        target.iv_advertisement = null;
        target.rl_advertisement = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.ll_live_logo = null;
        target.iv_center = null;
        target.rl = null;
        target.rl_right_vip = null;
        target.iv_live = null;
        target.iv_openorclose = null;
        target.tab_menu = null;
        target.iv_banclose = null;
        target.tv_bantimetitle = null;
        target.tv_bantime = null;
        target.rl_ban = null;
        target.rl_relieveban = null;
        target.iv_full_notice = null;
        target.live_full_notice = null;
        target.tv_change_player = null;
        target.iv_top_full_listen = null;
        target.iv_top_portrait_listen = null;
        target.viewstub_danma_view = null;
        target.ll_danmu = null;
        target.iv_danmu = null;
        target.tv_danmu_edit = null;
        target.tv_shijiao = null;
        target.tv_advance = null;
        target.ll_ip_info = null;
        target.iv_ip_header = null;
        target.iv_verify = null;
        target.tv_ip_nickname = null;
        target.lin_ipsub = null;
        target.iv_ipadd = null;
        target.tv_ipsub = null;
        target.portraitBottomView = null;
        target.rv_tj = null;
        target.refreshLayout = null;
        target.lin_djs = null;
        target.tv_jieshuo = null;
        target.iv_djsshare = null;
        target.rl_bottomdjs = null;

        // Each listener-holding reference is non-null here, because the constructor either set all
        // of them or threw. Removing the listener breaks the view-to-activity link held by the
        // anonymous listener. Nulling the field then lets the views be collected even if this
        // binding object is kept.
        participateView.setOnClickListener(null);
        participateView = null;
        liveErrorView.setOnClickListener(null);
        liveErrorView = null;
        liveRefreshView.setOnClickListener(null);
        liveRefreshView = null;
        topTitleView.setOnClickListener(null);
        topTitleView = null;
        advertisementView.setOnClickListener(null);
        advertisementView = null;
        noView.setOnClickListener(null);
        noView = null;
        backNoView.setOnClickListener(null);
        backNoView = null;
        liveView.setOnClickListener(null);
        liveView = null;
        openOrCloseView.setOnClickListener(null);
        openOrCloseView = null;
        banCloseView.setOnClickListener(null);
        banCloseView = null;
        fullNoticeView.setOnClickListener(null);
        fullNoticeView = null;
        changePlayerView.setOnClickListener(null);
        changePlayerView = null;
        topFullListenView.setOnClickListener(null);
        topFullListenView = null;
        topPortraitListenView.setOnClickListener(null);
        topPortraitListenView = null;
        danmuView.setOnClickListener(null);
        danmuView = null;
        danmuEditView.setOnClickListener(null);
        danmuEditView = null;
        shijiaoView.setOnClickListener(null);
        shijiaoView = null;
        ipInfoView.setOnClickListener(null);
        ipInfoView = null;
        ipSubView.setOnClickListener(null);
        ipSubView = null;
        djsShareView.setOnClickListener(null);
        djsShareView = null;
        bottomDjsView.setOnClickListener(null);
        bottomDjsView = null;
        // The click-only views are cleared the same way; with no activity field, this is the only
        // place their listeners are removed.
        vipSingleConfirmView.setOnClickListener(null);
        vipSingleConfirmView = null;
        vipPackageConfirmView.setOnClickListener(null);
        vipPackageConfirmView = null;
        portraitChapterView.setOnClickListener(null);
        portraitChapterView = null;
        singlePayView.setOnClickListener(null);
        singlePayView = null;
        relieveBanCloseView.setOnClickListener(null);
        relieveBanCloseView = null;
        smallCloseView.setOnClickListener(null);
        smallCloseView = null;
        videoBackView.setOnClickListener(null);
        videoBackView = null;
        // A clickable view added to the constructor without a clearing pair here keeps its
        // listener, and through it the activity, reachable after unbind.
        vipConfirmView.setOnClickListener(null);
        vipConfirmView = null;
    }
}
