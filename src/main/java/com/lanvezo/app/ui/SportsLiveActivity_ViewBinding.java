/*
 * Connects SportsLiveActivity's fields to views in its layout and sends clicks on sixteen views to
 * the activity's onViewClick. The constructor looks up each view by id in the source hierarchy,
 * casts it to the field's type and stores it on the target. For clickable views it also keeps the
 * view in a field of its own and attaches a debouncing listener. unbind undoes this once: it nulls
 * every bound field on the activity, then detaches each listener and drops the kept view. Binding
 * must happen after the layout is in place, and unbind must not be called twice.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

public class SportsLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind treats a
   * null here as a sign it was already called.
   */
  public SportsLiveActivity target;

  /**
   * Each view with a click listener is kept in a field here, apart from any activity field, so
   * unbind can remove its listener. Three of them (iv_smallclose, iv_video_back, iv_live) have no
   * activity field at all.
   */
  public View viewTvParticipate;

  public View viewRlLiveError;

  public View viewTvLiveRefresh;

  public View viewTvToptitle;

  public View viewIvShare;

  public View viewTvEdit;

  public View viewIvAdvertisement;

  public View viewLlNo;

  public View viewIvBackNo;

  public View viewVipConfirm;

  public View viewIvDanmu;

  public View viewTvDanmuEdit;

  public View viewTvShijiao;

  public View viewIvSmallclose;

  public View viewIvVideoBack;

  public View viewIvLive;

  /**
   * Binds against the window's decor view, so setContentView must already have run. Otherwise the
   * first required lookup fails and the constructor throws.
   */
  @UiThread
  public SportsLiveActivity_ViewBinding(SportsLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. If an id is missing from source, or a view has the wrong class,
   * ButterKnife's Utils throws IllegalStateException. Fields are assigned in order as they are
   * found, so a failure leaves the activity partly bound.
   */
  @UiThread
  public SportsLiveActivity_ViewBinding(final SportsLiveActivity target, View source) {
    this.target = target;

    // Scratch reference for each clickable view. The view is found once without a type, cast for
    // the activity field, then reused for the listener and the kept reference.
    View view;
    target.tv_toppeople = Utils.findRequiredViewAsType(source, R.id.tv_toppeople, "field 'tv_toppeople'", TextView.class);
    target.rl_countdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rl_countdown'", RelativeLayout.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    // Clickable views take two steps instead of findRequiredViewAsType because the untyped view is
    // needed to attach the listener. The description string is used only in the error message when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_participate, "field 'tv_participate' and method 'onViewClick'");
    target.tv_participate = Utils.castView(view, R.id.tv_participate, "field 'tv_participate'", TextView.class);
    viewTvParticipate = view;
    // Every listener forwards to the same target.onViewClick, so that method can tell the sixteen
    // views apart only by the View it receives. DebouncingOnClickListener drops repeated clicks
    // that arrive in quick succession before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    // mv is cast to IjkVideoPlayControl, so the view under R.id.mv in the layout must be of that
    // class or the cast fails.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
    view = Utils.findRequiredView(source, R.id.rl_live_error, "field 'rl_live_error' and method 'onViewClick'");
    target.rl_live_error = Utils.castView(view, R.id.rl_live_error, "field 'rl_live_error'", RelativeLayout.class);
    viewRlLiveError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.live_error_content = Utils.findRequiredViewAsType(source, R.id.live_error_content, "field 'live_error_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_refresh, "field 'tv_live_refresh' and method 'onViewClick'");
    target.tv_live_refresh = Utils.castView(view, R.id.tv_live_refresh, "field 'tv_live_refresh'", TextView.class);
    viewTvLiveRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // live_margin is bound as a plain View with no cast, so any view class under this id is
    // accepted.
    target.live_margin = Utils.findRequiredView(source, R.id.live_margin, "field 'live_margin'");
    target.iv_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", ImageView.class);
    target.iv_live_show_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_show_bg, "field 'iv_live_show_bg'", ImageView.class);
    target.rl_live_error_content = Utils.findRequiredViewAsType(source, R.id.rl_live_error_content, "field 'rl_live_error_content'", RelativeLayout.class);
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toptitle, "field 'tv_toptitle' and method 'onViewClick'");
    target.tv_toptitle = Utils.castView(view, R.id.tv_toptitle, "field 'tv_toptitle'", TextView.class);
    viewTvToptitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_livetitle = Utils.findRequiredViewAsType(source, R.id.tv_livetitle, "field 'tv_livetitle'", TextView.class);
    // Field and id names are crossed here: iv_bg takes R.id.iv_small_bg and iv_full_bg takes
    // R.id.iv_bg. Renaming either side must keep this mapping.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_small_bg, "field 'iv_bg'", ImageView.class);
    target.iv_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_full_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'iv_advertisement' and method 'onViewClick'");
    target.iv_advertisement = Utils.castView(view, R.id.iv_advertisement, "field 'iv_advertisement'", ImageView.class);
    viewIvAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_advertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rl_advertisement'", RelativeLayout.class);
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
    target.ll_live_logo = Utils.findRequiredViewAsType(source, R.id.ll_live_logo, "field 'll_live_logo'", LinearLayout.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rl_right_vip = Utils.findRequiredViewAsType(source, R.id.rl_right_vip, "field 'rl_right_vip'", RelativeLayout.class);
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);
    target.tv_vip_again = Utils.findRequiredViewAsType(source, R.id.tv_vip_again, "field 'tv_vip_again'", TextView.class);
    target.vip_ll_back = Utils.findRequiredViewAsType(source, R.id.vip_ll_back, "field 'vip_ll_back'", LinearLayout.class);
    target.tv_vip_des = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'tv_vip_des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_confirm, "field 'vip_confirm' and method 'onViewClick'");
    target.vip_confirm = Utils.castView(view, R.id.vip_confirm, "field 'vip_confirm'", TextView.class);
    viewVipConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_vip_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip1, "field 'tv_vip_tip1'", TextView.class);
    // The ViewStub itself is bound. Once inflated, the stub leaves the hierarchy, and this field
    // then still points at the detached stub rather than the inflated view.
    target.viewstub_danma_view = Utils.findRequiredViewAsType(source, R.id.viewstub_danma_view, "field 'viewstub_danma_view'", ViewStub.class);
    target.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'iv_danmu' and method 'onViewClick'");
    target.iv_danmu = Utils.castView(view, R.id.iv_danmu, "field 'iv_danmu'", ImageView.class);
    viewIvDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danmu_edit, "field 'tv_danmu_edit' and method 'onViewClick'");
    // tv_danmu_edit is cast to MyTextView rather than TextView, so the layout must declare that
    // class under this id.
    target.tv_danmu_edit = Utils.castView(view, R.id.tv_danmu_edit, "field 'tv_danmu_edit'", MyTextView.class);
    viewTvDanmuEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shijiao, "field 'tv_shijiao' and method 'onViewClick'");
    target.tv_shijiao = Utils.castView(view, R.id.tv_shijiao, "field 'tv_shijiao'", TextView.class);
    viewTvShijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These three views only receive clicks. The description names no field because the activity
    // keeps no reference to them, so viewIvSmallclose and its two siblings are the only handles
    // unbind has.
    view = Utils.findRequiredView(source, R.id.iv_smallclose, "method 'onViewClick'");
    viewIvSmallclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'onViewClick'");
    viewIvVideoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live, "method 'onViewClick'");
    viewIvLive = view;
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
    SportsLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; activity code that reads these fields after
    // unbind gets null.
    target.tv_toppeople = null;
    target.rl_countdown = null;
    target.lin_content = null;
    target.rv_comment = null;
    target.rv_content = null;
    target.tv_time = null;
    target.tv_people = null;
    target.tv_participate = null;
    target.tv_h = null;
    target.tv_d = null;
    target.tv_s = null;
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
    target.iv_share = null;
    target.tv_edit = null;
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
    target.tv_vip_tip = null;
    target.tv_vip_again = null;
    target.vip_ll_back = null;
    target.tv_vip_des = null;
    target.vip_confirm = null;
    target.tv_vip_tip1 = null;
    target.viewstub_danma_view = null;
    target.ll_danmu = null;
    target.iv_danmu = null;
    target.tv_danmu_edit = null;
    target.tv_shijiao = null;

    // Listeners are removed through the kept views because the activity fields were nulled above.
    // Each listener captures the activity, so removing it ends the view's hold on the activity.
    viewTvParticipate.setOnClickListener(null);
    viewTvParticipate = null;
    viewRlLiveError.setOnClickListener(null);
    viewRlLiveError = null;
    viewTvLiveRefresh.setOnClickListener(null);
    viewTvLiveRefresh = null;
    viewTvToptitle.setOnClickListener(null);
    viewTvToptitle = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvAdvertisement.setOnClickListener(null);
    viewIvAdvertisement = null;
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewIvBackNo.setOnClickListener(null);
    viewIvBackNo = null;
    viewVipConfirm.setOnClickListener(null);
    viewVipConfirm = null;
    viewIvDanmu.setOnClickListener(null);
    viewIvDanmu = null;
    viewTvDanmuEdit.setOnClickListener(null);
    viewTvDanmuEdit = null;
    viewTvShijiao.setOnClickListener(null);
    viewTvShijiao = null;
    viewIvSmallclose.setOnClickListener(null);
    viewIvSmallclose = null;
    viewIvVideoBack.setOnClickListener(null);
    viewIvVideoBack = null;
    viewIvLive.setOnClickListener(null);
    viewIvLive = null;
  }
}
