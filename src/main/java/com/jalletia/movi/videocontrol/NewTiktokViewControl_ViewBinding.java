/*
 * Binds the child views of a NewTiktokViewControl to its fields and routes clicks from eighteen of
 * those views into its single onViewClick method, using the Butter Knife Unbinder contract.
 * Construction runs every lookup in order against a source view: plain field bindings, field
 * bindings that also get a click listener, and listener-only bindings for views the target keeps
 * no field for. Each view that gets a listener is also stored in a field of this binding, because
 * unbind later needs those references to detach the listeners. The binding shares one piece of
 * state with its caller, the target reference, which is set on construction and cleared by the
 * first unbind. After that, a second unbind throws and the target's view fields are all null
 * again.
 */
package com.jalletia.movi.videocontrol;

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
import com.lanvezo.app.util.expand.ExpandableTextView;
import com.lanvezo.app.view.TiktokLoadingView;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.MySlideRelativeLayout;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.ProgramRightTipView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import pl.droidsonroids.gif.GifImageView;

public class NewTiktokViewControl_ViewBinding implements Unbinder {
  /**
   * The control whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  public NewTiktokViewControl target;

  /**
   * Views with click listeners are kept here, one field each, so unbind can detach the listeners.
   * That includes views the target has no field for. These eighteen fields match the eighteen
   * setOnClickListener calls in the constructor one to one.
   */
  public View listenView;

  public View tryVipView;

  public View tryTip2View;

  public View portraitTryVipView;

  public View portraitTryTip2View;

  public View vipConfirmView;

  public View portraitDlnaView;

  public View taskView;

  /**
   * Set from iv_float, which is also stored in the target as iv_float; floatCloseView below has no
   * target counterpart.
   */
  public View floatView;

  public View floatCloseView;

  public View dlnaStopView;

  public View vipAgainView;

  public View vipBackView;

  public View vipSinglePointConfirmView;

  public View vipPackagePointConfirmView;

  public View vipSingleConfirmView;

  public View vipPackageConfirmView;

  /**
   * Last of the listener fields; it has no target field, so this binding holds the only reference
   * it creates to that view.
   */
  public View pipView;

  /**
   * Convenience form for when the control is itself the root to search. NewTiktokViewControl must
   * therefore be a View subclass, since it is passed as the source argument too.
   */
  @UiThread
  public NewTiktokViewControl_ViewBinding(NewTiktokViewControl target) {
    // Delegates with target as both receiver and search root, so every id below is looked up
    // inside the control's own view tree.
    this(target, target);
  }

  /**
   * Performs all lookups eagerly on the UI thread. If any required id is absent from source, or
   * the view there has the wrong type, Butter Knife throws IllegalStateException with the quoted
   * description. Fields assigned before that point stay set, and no Unbinder is returned to clear
   * them.
   */
  @UiThread
  public NewTiktokViewControl_ViewBinding(final NewTiktokViewControl target, View source) {
    // Stored before any lookup, so the reference exists even though nothing checks it until
    // unbind.
    this.target = target;

    // Reused scratch variable for the views that need both a cast and a listener, so each one is
    // looked up only once.
    View view;
    // findRequiredViewAsType finds the view by id and casts it. The string only feeds the error
    // message, e.g. a missing tv_title fails with a message naming field 'tvTitle'.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ExpandableTextView.class);
    target.iconCover = Utils.findRequiredViewAsType(source, R.id.icon_cover, "field 'iconCover'", MyImageView.class);
    target.tvZpTitle = Utils.findRequiredViewAsType(source, R.id.tv_zp_title, "field 'tvZpTitle'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", CustomSeekBar.class);
    // Uses the untyped lookup because seek_bottom_view is declared as a plain View, so no cast
    // check is needed.
    target.seek_bottom_view = Utils.findRequiredView(source, R.id.seek_bottom_view, "field 'seek_bottom_view'");
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", MySlideRelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.llPlaytime = Utils.findRequiredViewAsType(source, R.id.ll_playtime, "field 'llPlaytime'", RelativeLayout.class);
    target.rlZhengpian = Utils.findRequiredViewAsType(source, R.id.rl_zhengpian, "field 'rlZhengpian'", ConstraintLayout.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // The player surface is bound like any other child here; starting, stopping or releasing it is
    // left entirely to the target.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ExoVideoView.class);
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.iconPause = Utils.findRequiredViewAsType(source, R.id.icon_pause, "field 'iconPause'", ImageView.class);
    target.animatorIv = Utils.findRequiredViewAsType(source, R.id.animator_iv, "field 'animatorIv'", TiktokLoadingView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.tv_ip_title = Utils.findRequiredViewAsType(source, R.id.tv_ip_title, "field 'tv_ip_title'", TextView.class);
    target.iv_ip_header = Utils.findRequiredViewAsType(source, R.id.iv_ip_header, "field 'iv_ip_header'", ImageView.class);
    target.ll_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'll_focus'", LinearLayout.class);
    target.iv_focus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'iv_focus'", ImageView.class);
    // The description names both the field and the method, because this one view serves both
    // bindings. A lookup failure then reports that either use was affected.
    view = Utils.findRequiredView(source, R.id.iv_video_listen, "field 'iv_video_listen' and method 'onViewClick'");
    // castView checks the already found view against ImageView and fails with
    // IllegalStateException instead of a raw ClassCastException.
    target.iv_video_listen = Utils.castView(view, R.id.iv_video_listen, "field 'iv_video_listen'", ImageView.class);
    // Keeps the view for unbind; without this the listener could not be removed later.
    listenView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // runs the re-enable it posts after a handled click. A fast double tap, even across two
    // different bound views, therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter, not this.target, so the listener keeps
        // working after unbind nulls the field until the listener itself is removed. Every bound
        // click ends in this same method, and it receives the clicked view to tell them apart.
        target.onViewClick(v);
      }
    });
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.iv_video_zan = Utils.findRequiredViewAsType(source, R.id.iv_video_zan, "field 'iv_video_zan'", ImageView.class);
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    target.rl_video_zan = Utils.findRequiredViewAsType(source, R.id.rl_video_zan, "field 'rl_video_zan'", RelativeLayout.class);
    target.rl_video_collect = Utils.findRequiredViewAsType(source, R.id.rl_video_collect, "field 'rl_video_collect'", RelativeLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_video_collect = Utils.findRequiredViewAsType(source, R.id.iv_video_collect, "field 'iv_video_collect'", ImageView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.iv_commnet = Utils.findRequiredViewAsType(source, R.id.iv_commnet, "field 'iv_commnet'", ImageView.class);
    target.ll_commnet = Utils.findRequiredViewAsType(source, R.id.ll_commnet, "field 'll_commnet'", LinearLayout.class);
    target.tv_commnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tv_commnet'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    // Another untyped lookup; bottom_margin is declared as a plain View in the target.
    target.bottom_margin = Utils.findRequiredView(source, R.id.bottom_margin, "field 'bottom_margin'");
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.seekbar_scroll = Utils.findRequiredViewAsType(source, R.id.seekbar_scroll, "field 'seekbar_scroll'", CustomSeekBar.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ll_play_time = Utils.findRequiredViewAsType(source, R.id.ll_play_time, "field 'll_play_time'", LinearLayout.class);
    target.rl_zhuanji = Utils.findRequiredViewAsType(source, R.id.rl_zhuanji, "field 'rl_zhuanji'", RelativeLayout.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
    target.ll_pgc_ad = Utils.findRequiredViewAsType(source, R.id.ll_pgc_ad, "field 'll_pgc_ad'", LinearLayout.class);
    target.ic_pgc_logo = Utils.findRequiredViewAsType(source, R.id.ic_pgc_logo, "field 'ic_pgc_logo'", ImageView.class);
    target.tv_pgc_title = Utils.findRequiredViewAsType(source, R.id.tv_pgc_title, "field 'tv_pgc_title'", TextView.class);
    target.tv_pgc_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_pgc_subtitle, "field 'tv_pgc_subtitle'", TextView.class);
    target.ll_full_licence = Utils.findRequiredViewAsType(source, R.id.ll_full_licence, "field 'll_full_licence'", LinearLayout.class);
    target.ll_unfull_licence = Utils.findRequiredViewAsType(source, R.id.ll_unfull_licence, "field 'll_unfull_licence'", LinearLayout.class);
    target.tv_full_sarft = Utils.findRequiredViewAsType(source, R.id.tv_full_sarft, "field 'tv_full_sarft'", TextView.class);
    target.tv_unfull_sarft = Utils.findRequiredViewAsType(source, R.id.tv_unfull_sarft, "field 'tv_unfull_sarft'", TextView.class);
    target.rl_portrait_play = Utils.findRequiredViewAsType(source, R.id.rl_portrait_play, "field 'rl_portrait_play'", RelativeLayout.class);
    target.iv_full = Utils.findRequiredViewAsType(source, R.id.iv_full, "field 'iv_full'", ImageView.class);
    // Field and id names differ here: the view with id ll_full_top_view fills fullScreenTopView.
    // Renaming either side means editing this line, and the error text uses the field name.
    target.fullScreenTopView = Utils.findRequiredViewAsType(source, R.id.ll_full_top_view, "field 'fullScreenTopView'", SpotFullScreenTopView.class);
    // Same mismatch pattern: id rl_full_bottom_view fills fullScreenBottomView.
    target.fullScreenBottomView = Utils.findRequiredViewAsType(source, R.id.rl_full_bottom_view, "field 'fullScreenBottomView'", SpotFullScreenBottomView.class);
    target.portraitCenterControlView = Utils.findRequiredViewAsType(source, R.id.portrait_center_control_view, "field 'portraitCenterControlView'", PortraitCenterControlView.class);
    target.rl_speed_select = Utils.findRequiredViewAsType(source, R.id.rl_speed_select, "field 'rl_speed_select'", RelativeLayout.class);
    target.speed_recycleview = Utils.findRequiredViewAsType(source, R.id.speed_recycleview, "field 'speed_recycleview'", RecyclerView.class);
    target.ll_function_drawer = Utils.findRequiredViewAsType(source, R.id.ll_function_drawer, "field 'll_function_drawer'", LinearLayout.class);
    target.ll_speed_drawer = Utils.findRequiredViewAsType(source, R.id.ll_speed_drawer, "field 'll_speed_drawer'", LinearLayout.class);
    // Id rl_drawer_share is bound to shareView and must be a LandShareView, or the cast check
    // fails.
    target.shareView = Utils.findRequiredViewAsType(source, R.id.rl_drawer_share, "field 'shareView'", LandShareView.class);
    target.drawer_recycleview = Utils.findRequiredViewAsType(source, R.id.drawer_recycleview, "field 'drawer_recycleview'", RecyclerView.class);
    target.drawer_speed_recycleview = Utils.findRequiredViewAsType(source, R.id.drawer_speed_recycleview, "field 'drawer_speed_recycleview'", RecyclerView.class);
    target.rl_jump = Utils.findRequiredViewAsType(source, R.id.rl_jump, "field 'rl_jump'", RelativeLayout.class);
    target.rlTpStart = Utils.findRequiredViewAsType(source, R.id.rl_tp_start, "field 'rlTpStart'", RelativeLayout.class);
    target.rlTpBg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rlTpBg'", RelativeLayout.class);
    target.recyclerViewTp = Utils.findRequiredViewAsType(source, R.id.recycler_view_tp, "field 'recyclerViewTp'", RecyclerView.class);
    target.tvTpTitle = Utils.findRequiredViewAsType(source, R.id.tv_tp_title, "field 'tvTpTitle'", TextView.class);
    target.tvTp1 = Utils.findRequiredViewAsType(source, R.id.tv_tp_1, "field 'tvTp1'", TextView.class);
    target.tvTpHint = Utils.findRequiredViewAsType(source, R.id.tv_tp_hint, "field 'tvTpHint'", TextView.class);
    target.tvTpDesc = Utils.findRequiredViewAsType(source, R.id.tv_tp_desc, "field 'tvTpDesc'", TextView.class);
    target.ivTpStartClose = Utils.findRequiredViewAsType(source, R.id.iv_tp_start_close, "field 'ivTpStartClose'", ImageView.class);
    // Must be a GifImageView from the android-gif-drawable library; a plain ImageView with this id
    // would fail the cast check.
    target.givTpStartBg = Utils.findRequiredViewAsType(source, R.id.giv_tp_start_bg, "field 'givTpStartBg'", GifImageView.class);
    target.iv_scan_bing = Utils.findRequiredViewAsType(source, R.id.iv_scan_bing, "field 'iv_scan_bing'", ImageView.class);
    target.ivTpRefresh = Utils.findRequiredViewAsType(source, R.id.iv_tp_refresh, "field 'ivTpRefresh'", ImageView.class);
    target.iv_tp_close = Utils.findRequiredViewAsType(source, R.id.iv_tp_close, "field 'iv_tp_close'", ImageView.class);
    target.tv_ip_name = Utils.findRequiredViewAsType(source, R.id.tv_ip_name, "field 'tv_ip_name'", TextView.class);
    target.rl_ip_focus = Utils.findRequiredViewAsType(source, R.id.rl_ip_focus, "field 'rl_ip_focus'", RelativeLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_ip_full_header = Utils.findRequiredViewAsType(source, R.id.iv_ip_full_header, "field 'iv_ip_full_header'", ImageView.class);
    target.ll_try_tip = Utils.findRequiredViewAsType(source, R.id.ll_try_tip, "field 'll_try_tip'", LinearLayout.class);
    target.ll_try_tip1 = Utils.findRequiredViewAsType(source, R.id.ll_try_tip1, "field 'll_try_tip1'", LinearLayout.class);
    target.tv_try_time = Utils.findRequiredViewAsType(source, R.id.tv_try_time, "field 'tv_try_time'", TextView.class);
    // Second view that both fills a target field and forwards clicks to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_try_vip, "field 'tv_try_vip' and method 'onViewClick'");
    target.tv_try_vip = Utils.castView(view, R.id.tv_try_vip, "field 'tv_try_vip'", TextView.class);
    // Stored so unbind can detach the listener on tv_try_vip.
    tryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The tip container itself is clickable, so the whole LinearLayout area forwards taps, not
    // just its text child.
    view = Utils.findRequiredView(source, R.id.ll_try_tip2, "field 'll_try_tip2' and method 'onViewClick'");
    target.ll_try_tip2 = Utils.castView(view, R.id.ll_try_tip2, "field 'll_try_tip2'", LinearLayout.class);
    tryTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The text inside ll_try_tip2 gets only a field binding. Taps on it reach onViewClick only if
    // they pass up to the clickable parent.
    target.tv_try_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_try_tip2, "field 'tv_try_tip2'", TextView.class);
    target.portrait_ll_try_tip = Utils.findRequiredViewAsType(source, R.id.portrait_ll_try_tip, "field 'portrait_ll_try_tip'", LinearLayout.class);
    target.portrait_ll_try_tip1 = Utils.findRequiredViewAsType(source, R.id.portrait_ll_try_tip1, "field 'portrait_ll_try_tip1'", LinearLayout.class);
    target.portrait_tv_try_time = Utils.findRequiredViewAsType(source, R.id.portrait_tv_try_time, "field 'portrait_tv_try_time'", TextView.class);
    // Portrait counterpart of tv_try_vip, with its own listener and its own stored reference.
    view = Utils.findRequiredView(source, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip' and method 'onViewClick'");
    target.portrait_tv_try_vip = Utils.castView(view, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip'", TextView.class);
    portraitTryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Portrait counterpart of ll_try_tip2; its container is clickable in the same way.
    view = Utils.findRequiredView(source, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2' and method 'onViewClick'");
    target.portrait_ll_try_tip2 = Utils.castView(view, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2'", LinearLayout.class);
    portraitTryTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.portrait_tv_try_tip2 = Utils.findRequiredViewAsType(source, R.id.portrait_tv_try_tip2, "field 'portrait_tv_try_tip2'", TextView.class);
    // Id right_view is bound to rightTipView and must be a ProgramRightTipView.
    target.rightTipView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightTipView'", ProgramRightTipView.class);
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);
    target.tv_vip_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip1, "field 'tv_vip_tip1'", TextView.class);
    // Confirm text view; its clicks go to the shared onViewClick handler as well.
    view = Utils.findRequiredView(source, R.id.vip_confirm, "field 'vip_confirm' and method 'onViewClick'");
    target.vip_confirm = Utils.castView(view, R.id.vip_confirm, "field 'vip_confirm'", TextView.class);
    vipConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_vip_des = Utils.findRequiredViewAsType(source, R.id.ll_vip_des, "field 'll_vip_des'", LinearLayout.class);
    target.tv_vip_des = Utils.findRequiredViewAsType(source, R.id.tv_vip_des, "field 'tv_vip_des'", TextView.class);
    target.rl_titkok_seekbar = Utils.findRequiredViewAsType(source, R.id.rl_titkok_seekbar, "field 'rl_titkok_seekbar'", RelativeLayout.class);
    target.tv_tiktok_dlna_name = Utils.findRequiredViewAsType(source, R.id.tv_tiktok_dlna_name, "field 'tv_tiktok_dlna_name'", TextView.class);
    // The whole portrait DLNA container is clickable and is also exposed to the target as a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_portrait_dlna_view, "field 'rl_portrait_dlna_view' and method 'onViewClick'");
    target.rl_portrait_dlna_view = Utils.castView(view, R.id.rl_portrait_dlna_view, "field 'rl_portrait_dlna_view'", RelativeLayout.class);
    portraitDlnaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Task text view, bound as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tv_task' and method 'onViewClick'");
    target.tv_task = Utils.castView(view, R.id.tv_task, "field 'tv_task'", TextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", TextView.class);
    target.rl_float = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'rl_float'", RelativeLayout.class);
    // The float image is clickable; its container rl_float just above gets a field only.
    view = Utils.findRequiredView(source, R.id.iv_float, "field 'iv_float' and method 'onViewClick'");
    target.iv_float = Utils.castView(view, R.id.iv_float, "field 'iv_float'", ImageView.class);
    floatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_ad_container = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'll_ad_container'", LinearLayout.class);
    // Listener-only binding: iv_float_close fills no target field, so its description names only
    // the method. The field in this binding is the only place that keeps the view for later
    // cleanup.
    view = Utils.findRequiredView(source, R.id.iv_float_close, "method 'onViewClick'");
    floatCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Listener-only binding for the DLNA stop control; the target never gets a reference to this
    // view.
    view = Utils.findRequiredView(source, R.id.portrait_tiktok_iv_dlna_stop, "method 'onViewClick'");
    dlnaStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Listener-only binding; the view type is never checked because nothing casts it.
    view = Utils.findRequiredView(source, R.id.tv_vip_again, "method 'onViewClick'");
    vipAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Listener-only binding for vip_ll_back; any View subclass with this id satisfies the lookup.
    view = Utils.findRequiredView(source, R.id.vip_ll_back, "method 'onViewClick'");
    vipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The four confirm ids that follow each get their own listener and field here, all routed to
    // the same onViewClick.
    view = Utils.findRequiredView(source, R.id.vip_single_point_confirm, "method 'onViewClick'");
    vipSinglePointConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_package_point_confirm, "method 'onViewClick'");
    vipPackagePointConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Listener-only binding for vip_single_confirm, kept in vipSingleConfirmView for unbind.
    view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
    vipSingleConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Listener-only binding for vip_package_confirm.
    view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
    vipPackageConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Final binding; a missing iv_video_pip still aborts construction after every earlier field
    // has already been set.
    view = Utils.findRequiredView(source, R.id.iv_video_pip, "method 'onViewClick'");
    pipView = view;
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
    // Copied to a local so the field can be cleared first and the rest of the method still reaches
    // the target.
    NewTiktokViewControl target = this.target;
    // A second unbind fails fast here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so a re-entrant or repeated call throws above instead of
    // running the cleanup twice.
    this.target = null;

    // Every target field set in the constructor is nulled, in the same order, so the control stops
    // holding the views. Target code that reads one of these fields after unbind will get null.
    target.tvTitle = null;
    target.iconCover = null;
    target.tvZpTitle = null;
    target.seekbar = null;
    target.seek_bottom_view = null;
    target.rlSeekbar = null;
    target.tvProgress = null;
    target.tvDuration = null;
    target.llPlaytime = null;
    target.rlZhengpian = null;
    target.llDescribe = null;
    target.tvTag = null;
    target.videoView = null;
    target.rlControl = null;
    target.iconPause = null;
    target.animatorIv = null;
    target.ll_function = null;
    target.tv_ip_title = null;
    target.iv_ip_header = null;
    target.ll_focus = null;
    target.iv_focus = null;
    target.iv_video_listen = null;
    target.iv_praise = null;
    target.ll_praise = null;
    target.tv_praise = null;
    target.iv_video_zan = null;
    target.tv_zan_num = null;
    target.rl_video_zan = null;
    target.rl_video_collect = null;
    target.iv_collect = null;
    target.iv_video_collect = null;
    target.ll_collect = null;
    target.tv_collect = null;
    target.tv_collect_num = null;
    target.iv_commnet = null;
    target.ll_commnet = null;
    target.tv_commnet = null;
    target.ll_share = null;
    target.bottom_margin = null;
    target.rl_header = null;
    target.seekbar_scroll = null;
    target.iv_bg = null;
    target.ll_play_time = null;
    target.rl_zhuanji = null;
    target.tv_album = null;
    target.ll_pgc_ad = null;
    target.ic_pgc_logo = null;
    target.tv_pgc_title = null;
    target.tv_pgc_subtitle = null;
    target.ll_full_licence = null;
    target.ll_unfull_licence = null;
    target.tv_full_sarft = null;
    target.tv_unfull_sarft = null;
    target.rl_portrait_play = null;
    target.iv_full = null;
    target.fullScreenTopView = null;
    target.fullScreenBottomView = null;
    target.portraitCenterControlView = null;
    target.rl_speed_select = null;
    target.speed_recycleview = null;
    target.ll_function_drawer = null;
    target.ll_speed_drawer = null;
    target.shareView = null;
    target.drawer_recycleview = null;
    target.drawer_speed_recycleview = null;
    target.rl_jump = null;
    target.rlTpStart = null;
    target.rlTpBg = null;
    target.recyclerViewTp = null;
    target.tvTpTitle = null;
    target.tvTp1 = null;
    target.tvTpHint = null;
    target.tvTpDesc = null;
    target.ivTpStartClose = null;
    target.givTpStartBg = null;
    target.iv_scan_bing = null;
    target.ivTpRefresh = null;
    target.iv_tp_close = null;
    target.tv_ip_name = null;
    target.rl_ip_focus = null;
    target.iv_add = null;
    target.iv_ip_full_header = null;
    target.ll_try_tip = null;
    target.ll_try_tip1 = null;
    target.tv_try_time = null;
    target.tv_try_vip = null;
    target.ll_try_tip2 = null;
    target.tv_try_tip2 = null;
    target.portrait_ll_try_tip = null;
    target.portrait_ll_try_tip1 = null;
    target.portrait_tv_try_time = null;
    target.portrait_tv_try_vip = null;
    target.portrait_ll_try_tip2 = null;
    target.portrait_tv_try_tip2 = null;
    target.rightTipView = null;
    target.tv_vip_tip = null;
    target.tv_vip_tip1 = null;
    target.vip_confirm = null;
    target.ll_vip_des = null;
    target.tv_vip_des = null;
    target.rl_titkok_seekbar = null;
    target.tv_tiktok_dlna_name = null;
    target.rl_portrait_dlna_view = null;
    target.tv_task = null;
    target.tv_statement = null;
    target.rl_float = null;
    target.iv_float = null;
    target.tv_share = null;
    // Last target field; the five listener-only views have no target field and are handled only in
    // the listener block below.
    target.ll_ad_container = null;

    // Each stored click view has its listener removed before the reference is dropped. The
    // anonymous listeners capture the target, so a view left with one would keep the target
    // reachable and could still call onViewClick.
    listenView.setOnClickListener(null);
    listenView = null;
    tryVipView.setOnClickListener(null);
    tryVipView = null;
    tryTip2View.setOnClickListener(null);
    tryTip2View = null;
    portraitTryVipView.setOnClickListener(null);
    portraitTryVipView = null;
    portraitTryTip2View.setOnClickListener(null);
    portraitTryTip2View = null;
    vipConfirmView.setOnClickListener(null);
    vipConfirmView = null;
    portraitDlnaView.setOnClickListener(null);
    portraitDlnaView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    floatView.setOnClickListener(null);
    floatView = null;
    // The first of the listener-only views. They are cleaned up only through these binding fields,
    // since the target never held them.
    floatCloseView.setOnClickListener(null);
    floatCloseView = null;
    dlnaStopView.setOnClickListener(null);
    dlnaStopView = null;
    vipAgainView.setOnClickListener(null);
    vipAgainView = null;
    vipBackView.setOnClickListener(null);
    vipBackView = null;
    vipSinglePointConfirmView.setOnClickListener(null);
    vipSinglePointConfirmView = null;
    vipPackagePointConfirmView.setOnClickListener(null);
    vipPackagePointConfirmView = null;
    vipSingleConfirmView.setOnClickListener(null);
    vipSingleConfirmView = null;
    vipPackageConfirmView.setOnClickListener(null);
    vipPackageConfirmView = null;
    // Last detach; after this the binding holds no views, no listeners and no target.
    pipView.setOnClickListener(null);
    pipView = null;
  }
}
