/*
 * Wires a portrait live-playback screen's layout to the activity that shows it. The two-argument
 * constructor looks up each view the activity holds by resource id and writes it into the matching
 * field of target. Views whose clicks the activity handles also get a debouncing listener that
 * forwards the clicked view to target.onViewClick. The binding keeps target and a view* reference
 * to every clickable view, and unbind walks that state: it clears the activity's fields, detaches
 * each listener and drops its own references. The expected order is one construction after the
 * layout exists, then at most one unbind.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.AnimationGiftLayout;
import com.lanvezo.app.view.ClearScreen.ClearScreenLayout;
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.PortraitLiveNoticeView;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.lanvezo.media.MarqueeTextView;
import com.github.fastshape.MyLinearLayout;
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitBottomView;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.ProgramRightTipView;

/**
 * Binds PortraitLiveActivity's view fields to views found by id, and sends the clicks of the views
 * listed in its @OnClick to target.onViewClick. A binding can be used once: after unbind it cannot
 * be reused.
 */
public class PortraitLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and reset to null by unbind. That null doubles as the marker
   * unbind checks, so a binding whose target is null has already been released.
   */
  public PortraitLiveActivity target;

  /** Each click-bound view is kept here so unbind can detach its listener. */
  public View viewIvFloat;

  /**
   * Every view* field is assigned in the constructor just before its listener goes on, so a
   * constructor that returns leaves all of them non-null. unbind depends on that, because it calls
   * setOnClickListener on each one without a null check.
   */
  public View viewTvNewMsg;

  /**
   * Where an activity field exists, these fields hold the same instance as it. unbind detaches
   * listeners only through these, so any reassignment the activity makes to its own fields does
   * not change what gets cleaned up.
   */
  public View viewLlNo;

  public View viewIvPortraitClearClose;

  public View viewIvLwmore;

  public View viewIvHdclose;

  public View viewLinShare;

  public View viewRlRaffle;

  public View viewIvPortraitPreClose;

  public View viewIvSet;

  public View viewIvPx;

  public View viewIvShopping;

  public View viewIvTucao;

  public View viewIvGift;

  public View viewIvChart;

  public View viewLinPortraitipsub;

  public View viewLlPortraitIpInfo;

  public View viewLinPortraitPip;

  public View viewTvBoard;

  public View viewTvBoardPopularity;

  public View viewTvBoardContribute;

  public View viewIvBanclose;

  public View viewIvAdvertisement;

  public View viewIvBackNo;

  public View viewIvLwtopbg;

  public View viewIvPortraitExit;

  public View viewIvPortraitHudong;

  public View viewRlLiveLogin;

  public View viewTvChangePlayer;

  public View viewTvDlnaChangeDevice;

  public View viewTvEdit;

  public View viewTvLiveRefresh;

  public View viewTvParticipate;

  /**
   * From this field down, the views carry a click listener but the constructor assigns no activity
   * field for them. This binding therefore holds the only reference to them that the constructor
   * sets up.
   */
  public View viewLinTopHd;

  public View viewIvFloatClose;

  public View viewIvSmallclose;

  public View viewIvRelievebanclose;

  /**
   * These confirm and pay controls are all listener-only. Their clicks reach onViewClick like
   * every other bound view, and the view passed in is the only thing that tells them apart.
   */
  public View viewLoginConfirm;

  public View viewTvSinglePay;

  public View viewVipConfirm;

  public View viewTvShijiao;

  public View viewLinPortraitListen;

  public View viewPortraitIvDlnaStop;

  public View viewLlCloseAnnouncement;

  public View viewVipSingleConfirm;

  public View viewVipPackageConfirm;

  public View viewVipPackagePointConfirm;

  public View viewVipSinglePointConfirm;

  public View viewIvLwmoresq;

  public View viewLlProgramNo;

  public View viewTvDlnaResolution;

  /**
   * Entry point for binding an activity directly. Like the two-argument constructor it creates
   * listeners and reads views, so it belongs on the main thread, as the annotation states.
   */
  @UiThread
  public PortraitLiveActivity_ViewBinding(PortraitLiveActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the entire view
    // tree. The content layout must already be set, or the very first lookup, for R.id.mv, throws.
    this(target, target.getWindow().getDecorView());
  }

  /** Each lookup throws if the id is missing from source or the view has a different class. */
  @UiThread
  public PortraitLiveActivity_ViewBinding(final PortraitLiveActivity target, View source) {
    // The listeners created below capture the final parameter target, not this field. Nulling this
    // field in unbind therefore does not release the activity from them, which is why unbind also
    // detaches each listener.
    this.target = target;

    // Scratch variable reused by each click-bound view. The view is found untyped, cast into the
    // activity field, saved into a view* field and then given its listener, so all three names
    // refer to one instance.
    View view;
    // If a lookup throws, construction stops at that point. Fields written before it stay set on
    // the activity, later ones are untouched, and listeners already attached stay attached. No
    // binding is returned on which unbind could be called.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", ExoVideoPlayControl.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The field and id differ here: iv_full_bg is filled from R.id.iv_bg. The description string
    // carries the field name, so an exception from this line names iv_full_bg even though the
    // missing id is iv_bg.
    target.iv_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_full_bg'", ImageView.class);
    // Lookup order decides only which missing or mistyped view is reported first. Each lookup is
    // independent, so with a complete layout, reordering these lines gives the same bound result.
    target.iv_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", ImageView.class);
    target.iv_live_show_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_show_bg, "field 'iv_live_show_bg'", ImageView.class);
    target.iv_full_notice = Utils.findRequiredViewAsType(source, R.id.iv_full_notice, "field 'iv_full_notice'", ImageView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // livePortraitBottomView comes from R.id.live_bottom_view and is typed LivePortraitBottomView.
    // The separate field portraitBottomView, of a different class, is bound later from another id.
    target.livePortraitBottomView = Utils.findRequiredViewAsType(source, R.id.live_bottom_view, "field 'livePortraitBottomView'", LivePortraitBottomView.class);
    target.animation_gift = Utils.findRequiredViewAsType(source, R.id.animation_gift, "field 'animation_gift'", AnimationGiftLayout.class);
    target.heart = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heart'", HeartFloatLayout.class);
    target.gift_layout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'gift_layout'", GiftLayout.class);
    target.rl_float = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'rl_float'", RelativeLayout.class);
    // Click-bound views are fetched untyped first, so the description lists both the field and the
    // onViewClick method. If the id is missing, the exception text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_float, "field 'iv_float' and method 'onViewClick'");
    // castView checks the class of the view just found. An id that exists but points at something
    // other than an ImageView fails here, after findRequiredView has already succeeded.
    target.iv_float = Utils.castView(view, R.id.iv_float, "field 'iv_float'", ImageView.class);
    // Saved before the listener is attached, so unbind can still reach this view even if the
    // activity later reassigns iv_float.
    viewIvFloat = view;
    // ButterKnife's DebouncingOnClickListener drops a click while an earlier one is still pending.
    // Its gate is one static flag, shared by all its instances and reopened by a task posted to
    // the main thread. A quick tap on one bound view can therefore swallow a tap on another before
    // that task runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener forwards the view it was handed rather than a captured one. Every listener
        // in this class calls the same method, so this argument is the only hint onViewClick gets
        // about which control was tapped.
        target.onViewClick(clickedView);
      }
    });
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    // tv_new_msg follows the same sequence as iv_float (find, cast, save, listen), with a TextView
    // cast instead of an ImageView cast.
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'onViewClick'");
    target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", TextView.class);
    viewTvNewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.clearSl = Utils.findRequiredViewAsType(source, R.id.clearSl, "field 'clearSl'", ClearScreenLayout.class);
    target.rl_live_error_content = Utils.findRequiredViewAsType(source, R.id.rl_live_error_content, "field 'rl_live_error_content'", RelativeLayout.class);
    target.live_error_content = Utils.findRequiredViewAsType(source, R.id.live_error_content, "field 'live_error_content'", TextView.class);
    target.rl_live_error = Utils.findRequiredViewAsType(source, R.id.rl_live_error, "field 'rl_live_error'", RelativeLayout.class);
    // Calling setOnClickListener on a LinearLayout also makes it clickable. The layout therefore
    // need not declare ll_no clickable for taps on it to arrive.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    // Both try-time views are read from ids that contain "big". live_portrait_tv_try_time comes
    // from live_portrait_big_tv_try_time, and live_portrait_try_card_view comes from
    // live_portrait_big_try_card_view.
    target.live_portrait_tv_try_time = Utils.findRequiredViewAsType(source, R.id.live_portrait_big_tv_try_time, "field 'live_portrait_tv_try_time'", TextView.class);
    // The cast is to the androidx CardView class, so a card view of another class at this id fails
    // the type check.
    target.live_portrait_try_card_view = Utils.findRequiredViewAsType(source, R.id.live_portrait_big_try_card_view, "field 'live_portrait_try_card_view'", CardView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.clearrl = Utils.findRequiredViewAsType(source, R.id.clearrl, "field 'clearrl'", RelativeLayout.class);
    // As with every click-bound view, the field is written only after the lookup succeeds, and the
    // listener is attached only after the cast succeeds.
    view = Utils.findRequiredView(source, R.id.iv_portrait_clear_close, "field 'iv_portrait_clear_close' and method 'onViewClick'");
    target.iv_portrait_clear_close = Utils.castView(view, R.id.iv_portrait_clear_close, "field 'iv_portrait_clear_close'", ImageView.class);
    viewIvPortraitClearClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The camel-case field rlMv is filled from R.id.rl_mv. Field names do not follow the ids in
    // one pattern, so each line has to be read for its own id.
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    target.rl_ban = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rl_ban'", RelativeLayout.class);
    target.iv_lwbbg = Utils.findRequiredViewAsType(source, R.id.iv_lwbbg, "field 'iv_lwbbg'", ImageView.class);
    // iv_lwmore is both an ImageView field and a click source. The field, viewIvLwmore and the
    // view the listener receives are one instance.
    view = Utils.findRequiredView(source, R.id.iv_lwmore, "field 'iv_lwmore' and method 'onViewClick'");
    target.iv_lwmore = Utils.castView(view, R.id.iv_lwmore, "field 'iv_lwmore'", ImageView.class);
    viewIvLwmore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // lin_lwbbg and lin_lwbmorebg are cast to com.github.fastshape.MyLinearLayout, not to the
    // platform LinearLayout, so the layout must use that class at these ids.
    target.lin_lwbbg = Utils.findRequiredViewAsType(source, R.id.lin_lwbbg, "field 'lin_lwbbg'", MyLinearLayout.class);
    target.tv_b_lwname = Utils.findRequiredViewAsType(source, R.id.tv_b_lwname, "field 'tv_b_lwname'", TextView.class);
    target.tv_b_lwcontent = Utils.findRequiredViewAsType(source, R.id.tv_b_lwcontent, "field 'tv_b_lwcontent'", TextView.class);
    target.tv_b_lwtime = Utils.findRequiredViewAsType(source, R.id.tv_b_lwtime, "field 'tv_b_lwtime'", TextView.class);
    target.lin_lwbmorebg = Utils.findRequiredViewAsType(source, R.id.lin_lwbmorebg, "field 'lin_lwbmorebg'", MyLinearLayout.class);
    target.iv_lwbmorebg = Utils.findRequiredViewAsType(source, R.id.iv_lwbmorebg, "field 'iv_lwbmorebg'", ImageView.class);
    target.tv_b_lwnamemore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwnamemore, "field 'tv_b_lwnamemore'", TextView.class);
    target.tv_b_lwcontentmore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwcontentmore, "field 'tv_b_lwcontentmore'", TextView.class);
    target.tv_b_lwtimemore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwtimemore, "field 'tv_b_lwtimemore'", TextView.class);
    // v_lwbtop and v_lwbmoretop use plain findRequiredView without a type. Any View at those ids
    // is accepted, and only a missing id fails.
    target.v_lwbtop = Utils.findRequiredView(source, R.id.v_lwbtop, "field 'v_lwbtop'");
    target.v_lwbmoretop = Utils.findRequiredView(source, R.id.v_lwbmoretop, "field 'v_lwbmoretop'");
    target.rv_lwmore = Utils.findRequiredViewAsType(source, R.id.rv_lwmore, "field 'rv_lwmore'", RecyclerView.class);
    target.rl_lwmore = Utils.findRequiredViewAsType(source, R.id.rl_lwmore, "field 'rl_lwmore'", RelativeLayout.class);
    target.tv_bantimetitle = Utils.findRequiredViewAsType(source, R.id.tv_bantimetitle, "field 'tv_bantimetitle'", TextView.class);
    target.tv_bantime = Utils.findRequiredViewAsType(source, R.id.tv_bantime, "field 'tv_bantime'", TextView.class);
    target.rl_relieveban = Utils.findRequiredViewAsType(source, R.id.rl_relieveban, "field 'rl_relieveban'", RelativeLayout.class);
    target.rl_countdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rl_countdown'", RelativeLayout.class);
    // tv_time is filled from R.id.tv_time_book, not from an id named tv_time. A layout that lacks
    // tv_time_book fails here even if it has a tv_time.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_book, "field 'tv_time'", TextView.class);
    target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.rlone_hd = Utils.findRequiredViewAsType(source, R.id.rlone_hd, "field 'rlone_hd'", RelativeLayout.class);
    target.iv_imageone_hd = Utils.findRequiredViewAsType(source, R.id.iv_imageone_hd, "field 'iv_imageone_hd'", ImageView.class);
    target.tv_contentone_hd = Utils.findRequiredViewAsType(source, R.id.tv_contentone_hd, "field 'tv_contentone_hd'", TextView.class);
    target.tv_time_hd = Utils.findRequiredViewAsType(source, R.id.tv_time_hd, "field 'tv_time_hd'", TextView.class);
    target.rl_hd = Utils.findRequiredViewAsType(source, R.id.rl_hd, "field 'rl_hd'", RelativeLayout.class);
    target.iv_image_hd = Utils.findRequiredViewAsType(source, R.id.iv_image_hd, "field 'iv_image_hd'", ImageView.class);
    // iv_hdclose is one of several close controls here. They all reach the same onViewClick, told
    // apart only by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_hdclose, "field 'iv_hdclose' and method 'onViewClick'");
    target.iv_hdclose = Utils.castView(view, R.id.iv_hdclose, "field 'iv_hdclose'", ImageView.class);
    viewIvHdclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_content_hd = Utils.findRequiredViewAsType(source, R.id.tv_content_hd, "field 'tv_content_hd'", TextView.class);
    target.tv_portrait_listen = Utils.findRequiredViewAsType(source, R.id.tv_portrait_listen, "field 'tv_portrait_listen'", TextView.class);
    target.iv_portrait_listen = Utils.findRequiredViewAsType(source, R.id.iv_portrait_listen, "field 'iv_portrait_listen'", ImageView.class);
    // lin_share is cast to LinearLayout. Replacing it in the layout with another container class
    // fails this cast, even though a click listener would work on any view.
    view = Utils.findRequiredView(source, R.id.lin_share, "field 'lin_share' and method 'onViewClick'");
    target.lin_share = Utils.castView(view, R.id.lin_share, "field 'lin_share'", LinearLayout.class);
    viewLinShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The ids are spelled protrait_bottom_view and protrait_top_view, while the fields are
    // portraitBottomView and portraitTopView. Renaming the ids in the layout means changing these
    // lookups too.
    target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
    // portraitTopView is typed LivePortraitTopView, whereas portraitBottomView just above uses the
    // different class PortraitBottomView.
    target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", LivePortraitTopView.class);
    target.tv_raffle = Utils.findRequiredViewAsType(source, R.id.tv_raffle, "field 'tv_raffle'", TextView.class);
    target.iv_raffle = Utils.findRequiredViewAsType(source, R.id.iv_raffle, "field 'iv_raffle'", ImageView.class);
    // rl_raffle is bound after tv_raffle and iv_raffle. Only rl_raffle gets a listener; the two
    // fields before it are plain lookups.
    view = Utils.findRequiredView(source, R.id.rl_raffle, "field 'rl_raffle' and method 'onViewClick'");
    target.rl_raffle = Utils.castView(view, R.id.rl_raffle, "field 'rl_raffle'", RelativeLayout.class);
    viewRlRaffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_lottary_result = Utils.findRequiredViewAsType(source, R.id.tv_lottary_result, "field 'tv_lottary_result'", TextView.class);
    target.tv_lottary_time = Utils.findRequiredViewAsType(source, R.id.tv_lottary_time, "field 'tv_lottary_time'", TextView.class);
    target.ll_lottary_result = Utils.findRequiredViewAsType(source, R.id.ll_lottary_result, "field 'll_lottary_result'", LinearLayout.class);
    target.login_ll_back = Utils.findRequiredViewAsType(source, R.id.login_ll_back, "field 'login_ll_back'", LinearLayout.class);
    target.rl_portrait_live_loading = Utils.findRequiredViewAsType(source, R.id.rl_portrait_live_loading, "field 'rl_portrait_live_loading'", RelativeLayout.class);
    target.iv_portrait_live_loading = Utils.findRequiredViewAsType(source, R.id.iv_portrait_live_loading, "field 'iv_portrait_live_loading'", ImageView.class);
    // top_margin is bound as a plain View with no type check. It is only stored in a field and
    // carries no listener.
    target.top_margin = Utils.findRequiredView(source, R.id.top_margin, "field 'top_margin'");
    target.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
    target.live_notice = Utils.findRequiredViewAsType(source, R.id.live_notice, "field 'live_notice'", PortraitLiveNoticeView.class);
    target.rl_portrait_announcement = Utils.findRequiredViewAsType(source, R.id.rl_portrait_announcement, "field 'rl_portrait_announcement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_pre_close, "field 'iv_portrait_pre_close' and method 'onViewClick'");
    target.iv_portrait_pre_close = Utils.castView(view, R.id.iv_portrait_pre_close, "field 'iv_portrait_pre_close'", ImageView.class);
    viewIvPortraitPreClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // live_margin, like top_margin, is an untyped lookup, so any view class at that id is
    // accepted.
    target.live_margin = Utils.findRequiredView(source, R.id.live_margin, "field 'live_margin'");
    // iv_set, iv_px, iv_shopping, iv_tucao, iv_gift and iv_chart are six ImageViews bound back to
    // back. Each gets its own listener instance and its own view* field.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onViewClick'");
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_px, "field 'iv_px' and method 'onViewClick'");
    target.iv_px = Utils.castView(view, R.id.iv_px, "field 'iv_px'", ImageView.class);
    viewIvPx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping, "field 'iv_shopping' and method 'onViewClick'");
    target.iv_shopping = Utils.castView(view, R.id.iv_shopping, "field 'iv_shopping'", ImageView.class);
    viewIvShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tucao, "field 'iv_tucao' and method 'onViewClick'");
    target.iv_tucao = Utils.castView(view, R.id.iv_tucao, "field 'iv_tucao'", ImageView.class);
    viewIvTucao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'onViewClick'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    viewIvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chart, "field 'iv_chart' and method 'onViewClick'");
    target.iv_chart = Utils.castView(view, R.id.iv_chart, "field 'iv_chart'", ImageView.class);
    viewIvChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // rl_right_vip is cast to ProgramRightTipView, not RelativeLayout, despite its rl_ prefix.
    target.rl_right_vip = Utils.findRequiredViewAsType(source, R.id.rl_right_vip, "field 'rl_right_vip'", ProgramRightTipView.class);
    // lin_ipsub is filled from R.id.lin_portraitipsub. The description and the activity field use
    // the short name, while the id and the viewLinPortraitipsub field use the long one.
    view = Utils.findRequiredView(source, R.id.lin_portraitipsub, "field 'lin_ipsub' and method 'onViewClick'");
    target.lin_ipsub = Utils.castView(view, R.id.lin_portraitipsub, "field 'lin_ipsub'", LinearLayout.class);
    viewLinPortraitipsub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // tv_ipsub likewise comes from R.id.tv_portraitipsub, not from an id named tv_ipsub.
    target.tv_ipsub = Utils.findRequiredViewAsType(source, R.id.tv_portraitipsub, "field 'tv_ipsub'", TextView.class);
    target.iv_portrait_ip_header = Utils.findRequiredViewAsType(source, R.id.iv_portrait_ip_header, "field 'iv_portrait_ip_header'", ImageView.class);
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
    target.tv_portrait_ip_nickname = Utils.findRequiredViewAsType(source, R.id.tv_portrait_ip_nickname, "field 'tv_portrait_ip_nickname'", TextView.class);
    // ll_portrait_ip_info is a LinearLayout that is both stored in a field and made clickable, so
    // a tap anywhere the container receives it reaches onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_portrait_ip_info, "field 'll_portrait_ip_info' and method 'onViewClick'");
    target.ll_portrait_ip_info = Utils.castView(view, R.id.ll_portrait_ip_info, "field 'll_portrait_ip_info'", LinearLayout.class);
    viewLlPortraitIpInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.lin_lwb = Utils.findRequiredViewAsType(source, R.id.lin_lwb, "field 'lin_lwb'", LinearLayout.class);
    target.tv_toppeople = Utils.findRequiredViewAsType(source, R.id.tv_toppeople, "field 'tv_toppeople'", TextView.class);
    target.tv_toptitle = Utils.findRequiredViewAsType(source, R.id.tv_toptitle, "field 'tv_toptitle'", TextView.class);
    target.tv_toppgctitle = Utils.findRequiredViewAsType(source, R.id.tv_toppgctitle, "field 'tv_toppgctitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_portrait_pip, "field 'lin_portrait_pip' and method 'onViewClick'");
    target.lin_portrait_pip = Utils.castView(view, R.id.lin_portrait_pip, "field 'lin_portrait_pip'", LinearLayout.class);
    viewLinPortraitPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.rv_lw = Utils.findRequiredViewAsType(source, R.id.rv_lw, "field 'rv_lw'", RecyclerView.class);
    target.ll_portrait_licence = Utils.findRequiredViewAsType(source, R.id.ll_portrait_licence, "field 'll_portrait_licence'", LinearLayout.class);
    target.lin_set = Utils.findRequiredViewAsType(source, R.id.lin_set, "field 'lin_set'", LinearLayout.class);
    // lin_shareline is an untyped View lookup, unlike the LinearLayout-typed lin_ fields around
    // it.
    target.lin_shareline = Utils.findRequiredView(source, R.id.lin_shareline, "field 'lin_shareline'");
    target.ll_board = Utils.findRequiredViewAsType(source, R.id.ll_board, "field 'll_board'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_board, "field 'tv_board' and method 'onViewClick'");
    target.tv_board = Utils.castView(view, R.id.tv_board, "field 'tv_board'", TextView.class);
    viewTvBoard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // tv_board_popularity and tv_board_contribute are cast to MarqueeTextView, so a plain TextView
    // at these ids fails the cast. tv_board just above accepts any TextView.
    view = Utils.findRequiredView(source, R.id.tv_board_popularity, "field 'tv_board_popularity' and method 'onViewClick'");
    target.tv_board_popularity = Utils.castView(view, R.id.tv_board_popularity, "field 'tv_board_popularity'", MarqueeTextView.class);
    viewTvBoardPopularity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_board_contribute, "field 'tv_board_contribute' and method 'onViewClick'");
    target.tv_board_contribute = Utils.castView(view, R.id.tv_board_contribute, "field 'tv_board_contribute'", MarqueeTextView.class);
    viewTvBoardContribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_banclose, "field 'iv_banclose' and method 'onViewClick'");
    target.iv_banclose = Utils.castView(view, R.id.iv_banclose, "field 'iv_banclose'", ImageView.class);
    viewIvBanclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'iv_advertisement' and method 'onViewClick'");
    target.iv_advertisement = Utils.castView(view, R.id.iv_advertisement, "field 'iv_advertisement'", ImageView.class);
    viewIvAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
    target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
    viewIvBackNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // iv_ipadd is filled from R.id.iv_portraitipadd and, unlike its neighbours, gets no listener.
    target.iv_ipadd = Utils.findRequiredViewAsType(source, R.id.iv_portraitipadd, "field 'iv_ipadd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lwtopbg, "field 'iv_lwtopbg' and method 'onViewClick'");
    target.iv_lwtopbg = Utils.castView(view, R.id.iv_lwtopbg, "field 'iv_lwtopbg'", ImageView.class);
    viewIvLwtopbg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_no_blur_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_blur_live_bg, "field 'iv_no_blur_live_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_exit, "field 'iv_portrait_exit' and method 'onViewClick'");
    target.iv_portrait_exit = Utils.castView(view, R.id.iv_portrait_exit, "field 'iv_portrait_exit'", ImageView.class);
    viewIvPortraitExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_portrait_hudong, "field 'iv_portrait_hudong' and method 'onViewClick'");
    target.iv_portrait_hudong = Utils.castView(view, R.id.iv_portrait_hudong, "field 'iv_portrait_hudong'", ImageView.class);
    viewIvPortraitHudong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // lin_content, lin_lwbmore and ll_portrait_chat are plain LinearLayout fields with no
    // listener.
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.lin_lwbmore = Utils.findRequiredViewAsType(source, R.id.lin_lwbmore, "field 'lin_lwbmore'", LinearLayout.class);
    target.ll_portrait_chat = Utils.findRequiredViewAsType(source, R.id.ll_portrait_chat, "field 'll_portrait_chat'", LinearLayout.class);
    // programLoginTipView is found under R.id.rl_live_login. The saved reference viewRlLiveLogin
    // is named after the id, not the field, so searching by one name misses the other.
    view = Utils.findRequiredView(source, R.id.rl_live_login, "field 'programLoginTipView' and method 'onViewClick'");
    target.programLoginTipView = Utils.castView(view, R.id.rl_live_login, "field 'programLoginTipView'", RelativeLayout.class);
    viewRlLiveLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.rl_advertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rl_advertisement'", RelativeLayout.class);
    target.rl_lw = Utils.findRequiredViewAsType(source, R.id.rl_lw, "field 'rl_lw'", RelativeLayout.class);
    target.tv_admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tv_admin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_player, "field 'tv_change_player' and method 'onViewClick'");
    target.tv_change_player = Utils.castView(view, R.id.tv_change_player, "field 'tv_change_player'", TextView.class);
    viewTvChangePlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
    target.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
    viewTvDlnaChangeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_refresh, "field 'tv_live_refresh' and method 'onViewClick'");
    target.tv_live_refresh = Utils.castView(view, R.id.tv_live_refresh, "field 'tv_live_refresh'", TextView.class);
    viewTvLiveRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // tv_login_tip is a plain field placed between two click-bound views; only the views with
    // view* fields get listeners.
    target.tv_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_participate, "field 'tv_participate' and method 'onViewClick'");
    target.tv_participate = Utils.castView(view, R.id.tv_participate, "field 'tv_participate'", TextView.class);
    viewTvParticipate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_portrait_sarft = Utils.findRequiredViewAsType(source, R.id.tv_portrait_sarft, "field 'tv_portrait_sarft'", TextView.class);
    // From lin_top_hd on, the description names only the method. No castView follows the lookup,
    // so any View type at these ids is accepted, and no activity field is written.
    view = Utils.findRequiredView(source, R.id.lin_top_hd, "method 'onViewClick'");
    viewLinTopHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // iv_float_close is listener-only, while iv_float above is both a field and a click source.
    // The two ids have separate listeners.
    view = Utils.findRequiredView(source, R.id.iv_float_close, "method 'onViewClick'");
    viewIvFloatClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_smallclose, "method 'onViewClick'");
    viewIvSmallclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // iv_relievebanclose is listener-only, whereas iv_banclose was also stored in an activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_relievebanclose, "method 'onViewClick'");
    viewIvRelievebanclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_confirm, "method 'onViewClick'");
    viewLoginConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_pay, "method 'onViewClick'");
    viewTvSinglePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
    viewVipConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Although this id starts with tv_, no TextView cast is made, so any view class at
    // R.id.tv_shijiao works.
    view = Utils.findRequiredView(source, R.id.tv_shijiao, "method 'onViewClick'");
    viewTvShijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // lin_portrait_listen is listener-only. tv_portrait_listen and iv_portrait_listen were bound
    // earlier as plain fields without listeners.
    view = Utils.findRequiredView(source, R.id.lin_portrait_listen, "method 'onViewClick'");
    viewLinPortraitListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // portrait_iv_dlna_stop is listener-only, unlike tv_dlna_change_device, which was also stored
    // in an activity field.
    view = Utils.findRequiredView(source, R.id.portrait_iv_dlna_stop, "method 'onViewClick'");
    viewPortraitIvDlnaStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // ll_close_announcement is listener-only. The rl_portrait_announcement container was bound
    // earlier as a field without a listener.
    view = Utils.findRequiredView(source, R.id.ll_close_announcement, "method 'onViewClick'");
    viewLlCloseAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // vip_single_confirm, vip_package_confirm, vip_package_point_confirm and
    // vip_single_point_confirm are bound identically. Only the view passed to onViewClick
    // distinguishes them.
    view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
    viewVipSingleConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
    viewVipPackageConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_package_point_confirm, "method 'onViewClick'");
    viewVipPackagePointConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_single_point_confirm, "method 'onViewClick'");
    viewVipSinglePointConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lwmoresq, "method 'onViewClick'");
    viewIvLwmoresq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_program_no, "method 'onViewClick'");
    viewLlProgramNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // This is the last lookup. Once it returns, every listener is in place and every view* field
    // is non-null, which is the state unbind expects.
    view = Utils.findRequiredView(source, R.id.tv_dlna_resolution, "method 'onViewClick'");
    viewTvDlnaResolution = view;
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
    // Copied to a local because this.target is nulled next, yet the activity's fields still have
    // to be cleared through it.
    PortraitLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first drops the binding's own hold on the activity. The listeners still hold
    // it through their captured parameter until they are removed further down.
    this.target = null;

    // After this block, activity code that dereferences mv or any other bound field gets a
    // NullPointerException, since every field the constructor filled is reset here.
    target.mv = null;
    target.rl = null;
    target.iv_full_bg = null;
    target.iv_live_bg = null;
    target.iv_live_show_bg = null;
    target.iv_full_notice = null;
    target.rv_comment = null;
    target.livePortraitBottomView = null;
    target.animation_gift = null;
    target.heart = null;
    target.gift_layout = null;
    target.rl_float = null;
    // iv_float and the other click-bound fields are nulled here. Their listeners are removed
    // separately below, through the binding's view* references rather than these fields.
    target.iv_float = null;
    target.rl_hint = null;
    target.tv_new_msg = null;
    target.clearSl = null;
    target.rl_live_error_content = null;
    target.live_error_content = null;
    target.rl_live_error = null;
    target.ll_no = null;
    target.iv_no = null;
    target.live_portrait_tv_try_time = null;
    target.live_portrait_try_card_view = null;
    target.tv_no = null;
    target.clearrl = null;
    target.iv_portrait_clear_close = null;
    target.rlMv = null;
    target.rl_ban = null;
    target.iv_lwbbg = null;
    target.iv_lwmore = null;
    target.lin_lwbbg = null;
    target.tv_b_lwname = null;
    target.tv_b_lwcontent = null;
    target.tv_b_lwtime = null;
    target.lin_lwbmorebg = null;
    target.iv_lwbmorebg = null;
    target.tv_b_lwnamemore = null;
    target.tv_b_lwcontentmore = null;
    target.tv_b_lwtimemore = null;
    target.v_lwbtop = null;
    target.v_lwbmoretop = null;
    target.rv_lwmore = null;
    target.rl_lwmore = null;
    target.tv_bantimetitle = null;
    target.tv_bantime = null;
    target.rl_relieveban = null;
    target.rl_countdown = null;
    target.tv_time = null;
    target.tv_h = null;
    target.tv_d = null;
    target.tv_s = null;
    target.rlone_hd = null;
    target.iv_imageone_hd = null;
    target.tv_contentone_hd = null;
    target.tv_time_hd = null;
    target.rl_hd = null;
    target.iv_image_hd = null;
    target.iv_hdclose = null;
    target.tv_content_hd = null;
    target.tv_portrait_listen = null;
    target.iv_portrait_listen = null;
    target.lin_share = null;
    target.portraitBottomView = null;
    target.portraitTopView = null;
    target.tv_raffle = null;
    target.iv_raffle = null;
    target.rl_raffle = null;
    target.tv_lottary_result = null;
    target.tv_lottary_time = null;
    target.ll_lottary_result = null;
    target.login_ll_back = null;
    target.rl_portrait_live_loading = null;
    target.iv_portrait_live_loading = null;
    // top_margin and live_margin are cleared like the typed fields; the untyped lookup makes no
    // difference to cleanup.
    target.top_margin = null;
    target.tv_advance = null;
    target.live_notice = null;
    target.rl_portrait_announcement = null;
    target.iv_portrait_pre_close = null;
    target.live_margin = null;
    target.iv_set = null;
    target.iv_px = null;
    target.iv_shopping = null;
    target.iv_tucao = null;
    target.iv_gift = null;
    target.iv_chart = null;
    target.rl_right_vip = null;
    target.lin_ipsub = null;
    target.tv_ipsub = null;
    target.iv_portrait_ip_header = null;
    target.iv_verify = null;
    target.tv_portrait_ip_nickname = null;
    target.ll_portrait_ip_info = null;
    target.tv_people = null;
    target.lin_lwb = null;
    target.tv_toppeople = null;
    target.tv_toptitle = null;
    target.tv_toppgctitle = null;
    target.lin_portrait_pip = null;
    target.rv_lw = null;
    target.ll_portrait_licence = null;
    target.lin_set = null;
    target.lin_shareline = null;
    target.ll_board = null;
    target.tv_board = null;
    target.tv_board_popularity = null;
    target.tv_board_contribute = null;
    target.iv_banclose = null;
    target.iv_advertisement = null;
    target.iv_back_no = null;
    target.iv_ipadd = null;
    target.iv_lwtopbg = null;
    target.iv_no_blur_live_bg = null;
    target.iv_portrait_exit = null;
    target.iv_portrait_hudong = null;
    target.lin_content = null;
    target.lin_lwbmore = null;
    target.ll_portrait_chat = null;
    // programLoginTipView is cleared under its field name. Its listener is removed below through
    // viewRlLiveLogin.
    target.programLoginTipView = null;
    target.rl_advertisement = null;
    target.rl_lw = null;
    target.tv_admin = null;
    target.tv_change_player = null;
    target.tv_dlna_change_device = null;
    target.tv_edit = null;
    target.tv_live_refresh = null;
    target.tv_login_tip = null;
    target.tv_participate = null;
    // The listener-only views from lin_top_hd onward have no entries in this block, because the
    // constructor assigned no activity field for them.
    target.tv_portrait_sarft = null;

    // setOnClickListener(null) drops the listener, which holds the activity through the captured
    // constructor parameter. Without this, a later tap would still call onViewClick on the unbound
    // activity, and the view would keep the activity reachable. The view itself stays clickable.
    viewIvFloat.setOnClickListener(null);
    // Nulling the binding's own reference afterwards means the binding no longer keeps the view
    // alive either.
    viewIvFloat = null;
    viewTvNewMsg.setOnClickListener(null);
    viewTvNewMsg = null;
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewIvPortraitClearClose.setOnClickListener(null);
    viewIvPortraitClearClose = null;
    viewIvLwmore.setOnClickListener(null);
    viewIvLwmore = null;
    viewIvHdclose.setOnClickListener(null);
    viewIvHdclose = null;
    viewLinShare.setOnClickListener(null);
    viewLinShare = null;
    viewRlRaffle.setOnClickListener(null);
    viewRlRaffle = null;
    viewIvPortraitPreClose.setOnClickListener(null);
    viewIvPortraitPreClose = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvPx.setOnClickListener(null);
    viewIvPx = null;
    viewIvShopping.setOnClickListener(null);
    viewIvShopping = null;
    viewIvTucao.setOnClickListener(null);
    viewIvTucao = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewIvChart.setOnClickListener(null);
    viewIvChart = null;
    viewLinPortraitipsub.setOnClickListener(null);
    viewLinPortraitipsub = null;
    viewLlPortraitIpInfo.setOnClickListener(null);
    viewLlPortraitIpInfo = null;
    viewLinPortraitPip.setOnClickListener(null);
    viewLinPortraitPip = null;
    viewTvBoard.setOnClickListener(null);
    viewTvBoard = null;
    viewTvBoardPopularity.setOnClickListener(null);
    viewTvBoardPopularity = null;
    viewTvBoardContribute.setOnClickListener(null);
    viewTvBoardContribute = null;
    viewIvBanclose.setOnClickListener(null);
    viewIvBanclose = null;
    viewIvAdvertisement.setOnClickListener(null);
    viewIvAdvertisement = null;
    viewIvBackNo.setOnClickListener(null);
    viewIvBackNo = null;
    viewIvLwtopbg.setOnClickListener(null);
    viewIvLwtopbg = null;
    viewIvPortraitExit.setOnClickListener(null);
    viewIvPortraitExit = null;
    viewIvPortraitHudong.setOnClickListener(null);
    viewIvPortraitHudong = null;
    viewRlLiveLogin.setOnClickListener(null);
    viewRlLiveLogin = null;
    viewTvChangePlayer.setOnClickListener(null);
    viewTvChangePlayer = null;
    viewTvDlnaChangeDevice.setOnClickListener(null);
    viewTvDlnaChangeDevice = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvLiveRefresh.setOnClickListener(null);
    viewTvLiveRefresh = null;
    viewTvParticipate.setOnClickListener(null);
    viewTvParticipate = null;
    // The listener-only views are detached the same way. No activity field was ever set for them,
    // so this is the only cleanup they receive.
    viewLinTopHd.setOnClickListener(null);
    viewLinTopHd = null;
    viewIvFloatClose.setOnClickListener(null);
    viewIvFloatClose = null;
    viewIvSmallclose.setOnClickListener(null);
    viewIvSmallclose = null;
    viewIvRelievebanclose.setOnClickListener(null);
    viewIvRelievebanclose = null;
    viewLoginConfirm.setOnClickListener(null);
    viewLoginConfirm = null;
    viewTvSinglePay.setOnClickListener(null);
    viewTvSinglePay = null;
    viewVipConfirm.setOnClickListener(null);
    viewVipConfirm = null;
    viewTvShijiao.setOnClickListener(null);
    viewTvShijiao = null;
    viewLinPortraitListen.setOnClickListener(null);
    viewLinPortraitListen = null;
    viewPortraitIvDlnaStop.setOnClickListener(null);
    viewPortraitIvDlnaStop = null;
    viewLlCloseAnnouncement.setOnClickListener(null);
    viewLlCloseAnnouncement = null;
    viewVipSingleConfirm.setOnClickListener(null);
    viewVipSingleConfirm = null;
    viewVipPackageConfirm.setOnClickListener(null);
    viewVipPackageConfirm = null;
    viewVipPackagePointConfirm.setOnClickListener(null);
    viewVipPackagePointConfirm = null;
    viewVipSinglePointConfirm.setOnClickListener(null);
    viewVipSinglePointConfirm = null;
    viewIvLwmoresq.setOnClickListener(null);
    viewIvLwmoresq = null;
    viewLlProgramNo.setOnClickListener(null);
    viewLlProgramNo = null;
    // After the last view is released, the binding holds no references at all, so it can be
    // discarded. Calling unbind on it again throws.
    viewTvDlnaResolution.setOnClickListener(null);
    viewTvDlnaResolution = null;
  }
}
