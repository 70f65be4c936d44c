/*
 * Binds the views of RevisionVideoDetailsActivity's layout to that activity and wires its
 * clickable controls to one handler. The constructor looks up each required id under a root view
 * and casts it to the declared widget type. It then assigns the result to the matching activity
 * field. For 47 ids it also installs a debounced click listener that forwards the clicked View to
 * the activity's onViewClick. Each of those clickable views is also kept in a field here, so
 * unbind can later detach its listener. unbind clears the stored activity first, then nulls every
 * activity field set here, then removes every listener, and a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.NoScrollViewPagertwo;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

/**
 * Holds the state of one binding between one activity instance and one view tree. Every lookup is
 * required, so it can only be built once the layout holding all these ids is in place. unbind
 * succeeds only once; a second call throws IllegalStateException.
 */
public class RevisionVideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, non-null from the constructor until unbind. unbind reads it to reach the
     * activity fields and then sets it to null. A null here means the binding was already cleared,
     * and any further unbind throws.
     */
    public RevisionVideoDetailsActivity activity;
    /**
     * Each of these 47 fields keeps one view that received a click listener in the constructor,
     * whether or not the activity also has a field for it. unbind walks all of them to set the
     * listener back to null and drop the reference. Without them, the 23 views that are wired only
     * for clicks could not be reached again from here.
     */
    public View viewPortraitNewivVideoShare;
    public View viewPortraitNewivVideoZan;
    public View viewIvVideoCollect;
    public View viewPortraitTvLike;
    public View viewPortraitIvLike;
    public View viewLlVideoZan;
    public View viewLlVideoShare;
    public View viewLlDownload;
    public View viewLlLike;
    public View viewFootlin;
    public View viewLinAdvertisement;
    public View viewNewtvIntroduction;
    public View viewLinIntroduction;
    public View viewTvModel;
    public View viewLinRefresh;
    public View viewImgPhoto;
    public View viewLinSub;
    public View viewRlTjmorl;
    public View viewLinTjrefresh;
    public View viewLlNo;
    public View viewIvBackNo;
    public View viewRlMasking;
    public View viewTvDlnaChangeDevice;
    public View viewPortraitIvTp;
    public View viewTvDlnaResolution;
    public View viewVipSinglePointConfirm;
    public View viewVipPackagePointConfirm;
    public View viewVipSingleConfirm;
    public View viewVipPackageConfirm;
    public View viewTvPortraitChapter;
    public View viewTvOutTeenage;
    public View viewLlAdBack;
    public View viewLlAdFull;
    public View viewLinIpinside;
    public View viewRlMorehx;
    public View viewRlXjmore;
    public View viewRightLlBack;
    public View viewPortraitTvTryVip;
    public View viewTvTryVip;
    public View viewPortraitLlTryTip2;
    public View viewLlTryTip2;
    public View viewTvVipAgain;
    public View viewVipLlBack;
    public View viewVipConfirm;
    public View viewPortraitIvEnlargePop;
    public View viewTvQuality;
    public View viewPortraitIvPip;

    /**
     * Must run on the main thread, as it reads views and changes their listeners.
     */
    @UiThread
    public RevisionVideoDetailsActivity_ViewBinding(RevisionVideoDetailsActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window rather than one subtree. The activity's content must already be set.
        // Otherwise the first required id is not found and the delegated constructor throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view, so callers may pass a view tree other than the
     * window's. Lookups run in a fixed order and stop at the first failure. If an id is missing or
     * its view has the wrong type, Utils throws IllegalStateException naming the quoted field or
     * method, and the constructor never returns. Any fields and listeners set before that point
     * stay in place, with no binding object able to undo them.
     */
    @UiThread
    public RevisionVideoDetailsActivity_ViewBinding(final RevisionVideoDetailsActivity target, View source) {
        // Stored first so the binding is marked live; unbind depends on this reference to find the
        // activity again.
        this.activity = target;

        // Reused for every view that gets a listener. It holds the raw lookup result, which is
        // then cast into the activity field, stored in this class's own field and given the
        // listener, so all three refer to one object.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one step. The view at R.id.mv
        // must be an IjkVideoPlayControl, or construction stops with an IllegalStateException that
        // quotes field 'mv'. The quoted text is used only in that message.
        target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
        target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
        target.lin_update = Utils.findRequiredViewAsType(source, R.id.lin_update, "field 'lin_update'", LinearLayout.class);
        target.newiv_video_share = Utils.findRequiredViewAsType(source, R.id.newiv_video_share, "field 'newiv_video_share'", ImageView.class);
        // The description names both the field and the click method, so a missing id reports both
        // bindings that depend on it. findRequiredView returns a plain View. The cast is done
        // separately on the next line so that the same reference can also be kept for listener
        // cleanup.
        view = Utils.findRequiredView(source, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share' and method 'onViewClick'");
        // castView checks the found view against ImageView and throws IllegalStateException on a
        // mismatch. The message quotes only the field, since the method binding accepts any View.
        target.portrait_newiv_video_share = Utils.castView(view, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share'", ImageView.class);
        // Kept here as well as on the activity because unbind nulls the activity field before it
        // removes listeners, and it needs this copy to reach the view.
        viewPortraitNewivVideoShare = view;
        // DebouncingOnClickListener passes a click on to doClick only while clicks are enabled. It
        // disables them, posts a task to the main thread that enables them again, and then calls
        // doClick. The flag is shared by all such listeners. For example, a tap on ll_download
        // followed by a tap on tv_quality before that posted task runs gives one onViewClick call,
        // for ll_download only.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final constructor parameter target, so it keeps the
                // activity reachable from the view while it stays attached; unbind removes it for
                // that reason. onViewClick receives only the clicked View, which is all it has to
                // tell these 47 controls apart.
                target.onViewClick(v);
            }
        });
        target.newiv_video_zan = Utils.findRequiredViewAsType(source, R.id.newiv_video_zan, "field 'newiv_video_zan'", ImageView.class);
        // newiv_video_zan is a plain ImageView field with no listener set here.
        // portrait_newiv_video_zan is a separate id that is also a click target.
        view = Utils.findRequiredView(source, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan' and method 'onViewClick'");
        target.portrait_newiv_video_zan = Utils.castView(view, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan'", ImageView.class);
        viewPortraitNewivVideoZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_like and iv_like are plain bindings. portrait_tv_like and portrait_iv_like below also
        // forward clicks; the two pairs are separate ids and separate fields.
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like,"field 'tv_like'", TextView.class);
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_collect, "field 'iv_video_collect' and method 'onViewClick'");
        target.iv_video_collect = Utils.castView(view, R.id.iv_video_collect, "field 'iv_video_collect'", ImageView.class);
        viewIvVideoCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_tv_like, "field 'portrait_tv_like' and method 'onViewClick'");
        target.portrait_tv_like = Utils.castView(view, R.id.portrait_tv_like, "field 'portrait_tv_like'", TextView.class);
        viewPortraitTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_like, "field 'portrait_iv_like' and method 'onViewClick'");
        target.portrait_iv_like = Utils.castView(view, R.id.portrait_iv_like, "field 'portrait_iv_like'", ImageView.class);
        viewPortraitIvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.portrait_try_card_view = Utils.findRequiredViewAsType(source, R.id.portrait_try_card_view, "field 'portrait_try_card_view'", CardView.class);
        // The id is spelled protrait_bottom_view while the field is portraitBottomView. Only the
        // id drives the lookup, and the field name appears only in the quoted error text.
        // protrait_top_view on the next line works the same way.
        target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
        target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
        target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
        target.download_img = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'download_img'", ImageView.class);
        // From here through ll_like, each LinearLayout is itself a click target. A tap on one of
        // its non-clickable children therefore reaches onViewClick with the container as v, not
        // the child.
        view = Utils.findRequiredView(source, R.id.ll_video_zan, "field 'll_video_zan' and method 'onViewClick'");
        target.ll_video_zan = Utils.castView(view, R.id.ll_video_zan, "field 'll_video_zan'", LinearLayout.class);
        viewLlVideoZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_share, "field 'll_video_share' and method 'onViewClick'");
        target.ll_video_share = Utils.castView(view, R.id.ll_video_share, "field 'll_video_share'", LinearLayout.class);
        viewLlVideoShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'onViewClick'");
        target.ll_download = Utils.castView(view, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        viewLlDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'll_like' and method 'onViewClick'");
        target.ll_like = Utils.castView(view, R.id.ll_like, "field 'll_like'", LinearLayout.class);
        viewLlLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // nesv, rl_hint and appbar are only located here; this class sets no listener or other
        // state on them.
        target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
        target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // footlin is a LinearLayout click target placed among plain bindings. The activity field
        // footlin and viewFootlin here refer to the same view.
        view = Utils.findRequiredView(source, R.id.footlin, "field 'footlin' and method 'onViewClick'");
        target.footlin = Utils.castView(view, R.id.footlin, "field 'footlin'", LinearLayout.class);
        viewFootlin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
        target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
        viewLinAdvertisement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_viplayout = Utils.findRequiredViewAsType(source, R.id.tv_viplayout, "field 'tv_viplayout'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.tv_topname = Utils.findRequiredViewAsType(source, R.id.tv_topname, "field 'tv_topname'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
        target.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
        viewNewtvIntroduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Here the quoted field name is linIntroduction while the id is lin_introduction. The
        // quote matches the activity field, which is what the error message refers to.
        view = Utils.findRequiredView(source, R.id.lin_introduction, "field 'linIntroduction' and method 'onViewClick'");
        target.linIntroduction = Utils.castView(view, R.id.lin_introduction, "field 'linIntroduction'", LinearLayout.class);
        viewLinIntroduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
        // tv_model is both an activity field and a click target. iv_introduction, just above, gets
        // no listener here.
        view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onViewClick'");
        target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
        viewTvModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The RecyclerViews rv_transverse, rv_dsj, rv_xj, rv_qt, rv_h, rv_hx and rv_tj are found
        // but not configured. No adapter, layout manager or listener is set on them in this class.
        target.rv_transverse = Utils.findRequiredViewAsType(source, R.id.rv_transverse, "field 'rv_transverse'", RecyclerView.class);
        target.lin_mk = Utils.findRequiredViewAsType(source, R.id.lin_mk, "field 'lin_mk'", LinearLayout.class);
        target.lin_xj = Utils.findRequiredViewAsType(source, R.id.lin_xj, "field 'lin_xj'", LinearLayout.class);
        target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
        target.tv_xjtime = Utils.findRequiredViewAsType(source, R.id.tv_xjtime, "field 'tv_xjtime'", TextView.class);
        target.rv_dsj = Utils.findRequiredViewAsType(source, R.id.rv_dsj, "field 'rv_dsj'", RecyclerView.class);
        target.rv_xj = Utils.findRequiredViewAsType(source, R.id.rv_xj, "field 'rv_xj'", RecyclerView.class);
        target.rv_qt = Utils.findRequiredViewAsType(source, R.id.rv_qt, "field 'rv_qt'", RecyclerView.class);
        target.rv_h = Utils.findRequiredViewAsType(source, R.id.rv_h, "field 'rv_h'", RecyclerView.class);
        target.lin_hx = Utils.findRequiredViewAsType(source, R.id.lin_hx, "field 'lin_hx'", LinearLayout.class);
        target.tv_hx = Utils.findRequiredViewAsType(source, R.id.tv_hx, "field 'tv_hx'", TextView.class);
        target.tv_hx_more = Utils.findRequiredViewAsType(source, R.id.tv_hx_more, "field 'tv_hx_more'", TextView.class);
        target.rv_hx = Utils.findRequiredViewAsType(source, R.id.rv_hx, "field 'rv_hx'", RecyclerView.class);
        // lin_refresh, and lin_tjrefresh below, are bound as click targets, while their icons
        // iv_refresh and iv_tjrefresh are kept only as plain fields with no listener here.
        view = Utils.findRequiredView(source, R.id.lin_refresh, "field 'lin_refresh' and method 'onViewClick'");
        target.lin_refresh = Utils.castView(view, R.id.lin_refresh, "field 'lin_refresh'", LinearLayout.class);
        viewLinRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        target.lin_ip = Utils.findRequiredViewAsType(source, R.id.lin_ip, "field 'lin_ip'", LinearLayout.class);
        target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
        target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onViewClick'");
        target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
        viewImgPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_ipname = Utils.findRequiredViewAsType(source, R.id.tv_ipname, "field 'tv_ipname'", TextView.class);
        target.tv_iptitle = Utils.findRequiredViewAsType(source, R.id.tv_iptitle, "field 'tv_iptitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_sub, "field 'lin_sub' and method 'onViewClick'");
        target.lin_sub = Utils.castView(view, R.id.lin_sub, "field 'lin_sub'", LinearLayout.class);
        viewLinSub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        target.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
        target.lin_tj = Utils.findRequiredViewAsType(source, R.id.lin_tj, "field 'lin_tj'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_tjmorl, "field 'rl_tjmorl' and method 'onViewClick'");
        target.rl_tjmorl = Utils.castView(view, R.id.rl_tjmorl, "field 'rl_tjmorl'", RelativeLayout.class);
        viewRlTjmorl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_title_tj = Utils.findRequiredViewAsType(source, R.id.tv_title_tj, "field 'tv_title_tj'", TextView.class);
        target.rv_tj = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'rv_tj'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lin_tjrefresh, "field 'lin_tjrefresh' and method 'onViewClick'");
        target.lin_tjrefresh = Utils.castView(view, R.id.lin_tjrefresh, "field 'lin_tjrefresh'", LinearLayout.class);
        viewLinTjrefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_tjrefresh = Utils.findRequiredViewAsType(source, R.id.iv_tjrefresh, "field 'iv_tjrefresh'", ImageView.class);
        // ll_no and iv_back_no are both click targets, while iv_no and tv_no between them get no
        // listener here.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        viewLlNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        viewIvBackNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.adVideoView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adVideoView'", AdVideoView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
        target.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
        // setOnClickListener also marks a view clickable. rl_masking, and every other container
        // wired here, therefore consumes the taps it receives instead of letting them pass on to
        // its parent.
        view = Utils.findRequiredView(source, R.id.rl_masking, "field 'rl_masking' and method 'onViewClick'");
        target.rl_masking = Utils.castView(view, R.id.rl_masking, "field 'rl_masking'", RelativeLayout.class);
        viewRlMasking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Id rl_drawer_share feeds the field landShareView. As with ad_view and adVideoView above,
        // only the id matters for the lookup.
        target.landShareView = Utils.findRequiredViewAsType(source, R.id.rl_drawer_share, "field 'landShareView'", LandShareView.class);
        // tv_dlna_change_device is both a field and a click target. tv_dlna_resolution further
        // down is bound for clicks only, so the activity can read the first through a field but
        // reaches the second only through the View passed to onViewClick.
        view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
        target.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
        viewTvDlnaChangeDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_vod_praise = Utils.findRequiredViewAsType(source, R.id.tv_vod_praise, "field 'tv_vod_praise'", TextView.class);
        // vp and tab are bound to viewPager and tabLayout as the types NoScrollViewPagertwo and
        // XTabLayout. Nothing in this class links the tab strip to the pager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPagertwo.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", XTabLayout.class);
        // This is the last view that is both assigned to an activity field and wired for clicks.
        view = Utils.findRequiredView(source, R.id.portrait_iv_tp, "field 'portrait_iv_tp' and method 'onViewClick'");
        target.portrait_iv_tp = Utils.castView(view, R.id.portrait_iv_tp, "field 'portrait_iv_tp'", ImageView.class);
        viewPortraitIvTp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Last plain field binding; after tv_download, only views wired for clicks follow.
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        // From here on, 23 views are bound only for clicks. The description quotes just the
        // method, no castView runs, and the activity gets no field for them. Their widget type is
        // therefore never checked, and the field in this class is the only reference kept for
        // cleanup.
        view = Utils.findRequiredView(source, R.id.tv_dlna_resolution, "method 'onViewClick'");
        viewTvDlnaResolution = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The four vip_ confirm ids are wired identically. All four reach the same onViewClick,
        // with only the View to tell them apart.
        view = Utils.findRequiredView(source, R.id.vip_single_point_confirm, "method 'onViewClick'");
        viewVipSinglePointConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_package_point_confirm, "method 'onViewClick'");
        viewVipPackagePointConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
        viewVipSingleConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
        viewVipPackageConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_portrait_chapter and tv_out_teenage carry no activity field. ll_teenage, bound
        // earlier as a plain field, is a separate id with no listener here.
        view = Utils.findRequiredView(source, R.id.tv_portrait_chapter, "method 'onViewClick'");
        viewTvPortraitChapter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
        viewTvOutTeenage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ad_back, "method 'onViewClick'");
        viewLlAdBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ad_full, "method 'onViewClick'");
        viewLlAdFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_ipinside, "method 'onViewClick'");
        viewLinIpinside = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // rl_morehx and rl_xjmore are click-only. tv_hx_more, bound earlier, is a plain TextView
        // field with no listener set here.
        view = Utils.findRequiredView(source, R.id.rl_morehx, "method 'onViewClick'");
        viewRlMorehx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xjmore, "method 'onViewClick'");
        viewRlXjmore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_ll_back, "method 'onViewClick'");
        viewRightLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // portrait_tv_try_vip and tv_try_vip, and likewise portrait_ll_try_tip2 and ll_try_tip2
        // below, are distinct ids wired separately. Both ids of each pair must exist in the
        // layout, or construction fails.
        view = Utils.findRequiredView(source, R.id.portrait_tv_try_vip, "method 'onViewClick'");
        viewPortraitTvTryVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_try_vip, "method 'onViewClick'");
        viewTvTryVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_ll_try_tip2, "method 'onViewClick'");
        viewPortraitLlTryTip2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_try_tip2, "method 'onViewClick'");
        viewLlTryTip2 = view;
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
        // vip_ll_back and vip_confirm are click-only, like the vip_ confirm ids above. None of the
        // vip_ views wired here is stored on the activity.
        view = Utils.findRequiredView(source, R.id.vip_ll_back, "method 'onViewClick'");
        viewVipLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
        viewVipConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.portrait_iv_enlarge_pop, "method 'onViewClick'");
        viewPortraitIvEnlargePop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quality, "method 'onViewClick'");
        viewTvQuality = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Last listener binding. If portrait_iv_pip is missing, every earlier binding has already
        // been applied when the exception is thrown.
        view = Utils.findRequiredView(source, R.id.portrait_iv_pip, "method 'onViewClick'");
        viewPortraitIvPip = view;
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
        // Local copy so the activity fields can still be reached after this.activity is cleared
        // two lines below.
        RevisionVideoDetailsActivity target = this.activity;
        // A repeated call finds null and throws IllegalStateException rather than doing nothing,
        // so a double unbind shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the binding counts as cleared from this point. If a
        // later step threw, a retry would still fail on the check above.
        this.activity = null;

        // Resets the 85 activity fields assigned in the constructor, in the same order. After this
        // those fields read as null, so activity code that runs later must not rely on them.
        // Listener-only views have no activity field, so nothing is reset for them here.
        target.mv = null;
        target.rlMv = null;
        target.lin_update = null;
        target.newiv_video_share = null;
        target.portrait_newiv_video_share = null;
        target.newiv_video_zan = null;
        target.portrait_newiv_video_zan = null;
        target.tv_like = null;
        target.iv_like = null;
        target.iv_video_collect = null;
        target.portrait_tv_like = null;
        target.portrait_iv_like = null;
        target.portrait_try_card_view = null;
        target.portraitBottomView = null;
        target.portraitTopView = null;
        target.lin = null;
        target.download_img = null;
        target.ll_video_zan = null;
        target.ll_video_share = null;
        target.ll_download = null;
        target.ll_like = null;
        target.nesv = null;
        target.rl_hint = null;
        target.appbar = null;
        target.footlin = null;
        target.tv_foodname = null;
        target.tv_tag = null;
        target.iv_map = null;
        target.lin_advertisement = null;
        target.tv_tip = null;
        target.tv_viplayout = null;
        target.rlRight = null;
        target.tv_topname = null;
        target.tv_content = null;
        target.newtv_introduction = null;
        target.linIntroduction = null;
        target.iv_introduction = null;
        target.tv_model = null;
        target.rv_transverse = null;
        target.lin_mk = null;
        target.lin_xj = null;
        target.tv_xj = null;
        target.tv_xjtime = null;
        target.rv_dsj = null;
        target.rv_xj = null;
        target.rv_qt = null;
        target.rv_h = null;
        target.lin_hx = null;
        target.tv_hx = null;
        target.tv_hx_more = null;
        target.rv_hx = null;
        target.lin_refresh = null;
        target.iv_refresh = null;
        target.lin_ip = null;
        target.tv_works = null;
        target.tv_zan = null;
        target.tv_fans = null;
        target.img_photo = null;
        target.tv_ipname = null;
        target.tv_iptitle = null;
        target.lin_sub = null;
        target.iv_sub = null;
        target.tv_sub = null;
        target.rl_tp_bg = null;
        target.lin_tj = null;
        target.rl_tjmorl = null;
        target.tv_title_tj = null;
        target.rv_tj = null;
        target.lin_tjrefresh = null;
        target.iv_tjrefresh = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.adVideoView = null;
        target.ll_right = null;
        target.ll_teenage = null;
        target.rl_masking = null;
        target.landShareView = null;
        target.tv_dlna_change_device = null;
        target.tv_vod_praise = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.portrait_iv_tp = null;
        // Last activity field. The views themselves remain in the view tree; only the activity's
        // references to them are gone.
        target.tv_download = null;

        // Listener removal runs after the field resets and works only through this class's own
        // fields. Each setOnClickListener(null) drops the anonymous listener that holds the
        // activity, so a view that outlives the activity no longer keeps it reachable.
        viewPortraitNewivVideoShare.setOnClickListener(null);
        // Nulling the field after detaching lets this binding object release the view as well.
        viewPortraitNewivVideoShare = null;
        viewPortraitNewivVideoZan.setOnClickListener(null);
        viewPortraitNewivVideoZan = null;
        viewIvVideoCollect.setOnClickListener(null);
        viewIvVideoCollect = null;
        viewPortraitTvLike.setOnClickListener(null);
        viewPortraitTvLike = null;
        viewPortraitIvLike.setOnClickListener(null);
        viewPortraitIvLike = null;
        viewLlVideoZan.setOnClickListener(null);
        viewLlVideoZan = null;
        viewLlVideoShare.setOnClickListener(null);
        viewLlVideoShare = null;
        viewLlDownload.setOnClickListener(null);
        viewLlDownload = null;
        viewLlLike.setOnClickListener(null);
        viewLlLike = null;
        viewFootlin.setOnClickListener(null);
        viewFootlin = null;
        viewLinAdvertisement.setOnClickListener(null);
        viewLinAdvertisement = null;
        viewNewtvIntroduction.setOnClickListener(null);
        viewNewtvIntroduction = null;
        viewLinIntroduction.setOnClickListener(null);
        viewLinIntroduction = null;
        viewTvModel.setOnClickListener(null);
        viewTvModel = null;
        viewLinRefresh.setOnClickListener(null);
        viewLinRefresh = null;
        viewImgPhoto.setOnClickListener(null);
        viewImgPhoto = null;
        viewLinSub.setOnClickListener(null);
        viewLinSub = null;
        viewRlTjmorl.setOnClickListener(null);
        viewRlTjmorl = null;
        viewLinTjrefresh.setOnClickListener(null);
        viewLinTjrefresh = null;
        viewLlNo.setOnClickListener(null);
        viewLlNo = null;
        viewIvBackNo.setOnClickListener(null);
        viewIvBackNo = null;
        viewRlMasking.setOnClickListener(null);
        viewRlMasking = null;
        viewTvDlnaChangeDevice.setOnClickListener(null);
        viewTvDlnaChangeDevice = null;
        viewPortraitIvTp.setOnClickListener(null);
        viewPortraitIvTp = null;
        // First of the 23 views that have no activity field; this is the only place their
        // listeners are removed.
        viewTvDlnaResolution.setOnClickListener(null);
        viewTvDlnaResolution = null;
        viewVipSinglePointConfirm.setOnClickListener(null);
        viewVipSinglePointConfirm = null;
        viewVipPackagePointConfirm.setOnClickListener(null);
        viewVipPackagePointConfirm = null;
        viewVipSingleConfirm.setOnClickListener(null);
        viewVipSingleConfirm = null;
        viewVipPackageConfirm.setOnClickListener(null);
        viewVipPackageConfirm = null;
        viewTvPortraitChapter.setOnClickListener(null);
        viewTvPortraitChapter = null;
        viewTvOutTeenage.setOnClickListener(null);
        viewTvOutTeenage = null;
        viewLlAdBack.setOnClickListener(null);
        viewLlAdBack = null;
        viewLlAdFull.setOnClickListener(null);
        viewLlAdFull = null;
        viewLinIpinside.setOnClickListener(null);
        viewLinIpinside = null;
        viewRlMorehx.setOnClickListener(null);
        viewRlMorehx = null;
        viewRlXjmore.setOnClickListener(null);
        viewRlXjmore = null;
        viewRightLlBack.setOnClickListener(null);
        viewRightLlBack = null;
        viewPortraitTvTryVip.setOnClickListener(null);
        viewPortraitTvTryVip = null;
        viewTvTryVip.setOnClickListener(null);
        viewTvTryVip = null;
        viewPortraitLlTryTip2.setOnClickListener(null);
        viewPortraitLlTryTip2 = null;
        viewLlTryTip2.setOnClickListener(null);
        viewLlTryTip2 = null;
        viewTvVipAgain.setOnClickListener(null);
        viewTvVipAgain = null;
        viewVipLlBack.setOnClickListener(null);
        viewVipLlBack = null;
        viewVipConfirm.setOnClickListener(null);
        viewVipConfirm = null;
        viewPortraitIvEnlargePop.setOnClickListener(null);
        viewPortraitIvEnlargePop = null;
        viewTvQuality.setOnClickListener(null);
        viewTvQuality = null;
        // Last of the 47 listener fields. After this, neither the activity nor this object keeps a
        // view or a listener from the binding.
        viewPortraitIvPip.setOnClickListener(null);
        viewPortraitIvPip = null;
    }
}
