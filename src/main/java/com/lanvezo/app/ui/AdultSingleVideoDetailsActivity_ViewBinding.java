/*
 * Connects the views of a video details screen to fields on AdultSingleVideoDetailsActivity and
 * sends taps on many of them to the activity's single onViewClick method, using ButterKnife's
 * Utils lookups. Either constructor does all the binding at once against a root view. Every view
 * that gets a click listener is also kept in a field of this class, so that unbind can detach the
 * listener later. The object must be built once the layout is inflated, because each lookup throws
 * if its id is missing, and unbind may run only once, because a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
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

import com.lanvezo.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.windows.LandShareView;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

/**
 * Implements ButterKnife's Unbinder. Construction binds the views and listeners, and unbind()
 * undoes both. The public fields below hold the click targets only so that unbind can reach them
 * again.
 */
public class AdultSingleVideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run. unbind tests this null as its guard against a
   * second call.
   */
  public AdultSingleVideoDetailsActivity activity;

  /**
   * Fields like this one pair with one setOnClickListener call in the constructor and one clear in
   * unbind. When adding or removing a click target, change all three places together, or unbind
   * will clear a view that was never stored.
   */
  public View newtvIntroductionView;

  public View llNoView;

  public View ivBackNoView;

  public View portraitZanView;

  public View linIntroductionView;

  public View llVideoShareView;

  public View portraitShareView;

  public View rightLlBackView;

  public View tvModelView;

  public View footlinView;

  public View linAdvertisementView;

  public View rlMaskingView;

  public View tvDlnaChangeDeviceView;

  public View portraitIvTpView;

  public View tvDlnaResolutionView;

  public View vipSinglePointConfirmView;

  public View vipPackagePointConfirmView;

  public View vipSingleConfirmView;

  public View vipPackageConfirmView;

  public View tvPortraitChapterView;

  public View tvOutTeenageView;

  public View llAdBackView;

  public View llAdFullView;

  public View llDownloadView;

  public View tvQualityView;

  public View portraitEnlargePopView;

  public View llVideoZanView;

  public View portraitTryVipView;

  public View tryVipView;

  public View portraitTryTip2View;

  public View llTryTip2View;

  public View vipConfirmView;

  public View tvVipAgainView;

  public View vipLlBackView;

  public View portraitPipView;

  /**
   * Convenience entry point that binds against the activity's whole window.
   */
  @UiThread
  public AdultSingleVideoDetailsActivity_ViewBinding(AdultSingleVideoDetailsActivity target) {
    // The decor view is the root of the window, so every id in the content layout can be found
    // beneath it. The activity must already have called setContentView, or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding in one pass on the UI thread. Views that are only read go straight into
   * activity fields, and views that are clickable are stored here as well and get a listener.
   */
  @UiThread
  public AdultSingleVideoDetailsActivity_ViewBinding(final AdultSingleVideoDetailsActivity activity,
      View source) {
    this.activity = activity;

    // The string argument is used only to build the exception message if the id is not found under
    // source or the view is not a FrameLayout. It plays no part in the lookup itself, so it can
    // differ from the Java field name without any effect.
    activity.playerFrame = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    activity.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    activity.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A single local is reused for every clickable view. It holds each view in turn just long
    // enough to cast it, store it and attach its listener.
    View view;
    // Clickable views that are also fields are looked up untyped first, so the same View reference
    // can be cast for the activity field and kept raw for the listener. The message names both the
    // field and the method so that a missing id points to both uses.
    view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
    // castView throws if the view found at this id is not a TextView, so a layout change that
    // swaps the widget type fails here, during binding, rather than later at use.
    activity.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
    // Keeping the raw view here is what lets unbind remove the listener even after the activity
    // field has been set to null.
    newtvIntroductionView = view;
    // Each listener is ButterKnife's debouncing variant, which drops a repeat tap that arrives
    // before the earlier one has been handled. The anonymous class captures the final activity
    // parameter, so the view keeps the activity reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target in this file calls the same handler with the tapped view. onViewClick
        // has to tell them apart by the view's id, so adding a target also needs a new branch
        // there.
        activity.onViewClick(v);
      }
    });
    activity.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
    activity.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    activity.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    activity.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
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
    ivBackNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The lookup uses the id newiv_video_zan, while the field and message say eld_iv_zan. Only the
    // R.id value decides which view is bound.
    activity.eld_iv_zan = Utils.findRequiredViewAsType(source, R.id.newiv_video_zan, "field 'eld_iv_zan'", ImageView.class);
    activity.tv_vod_praise = Utils.findRequiredViewAsType(source, R.id.tv_vod_praise, "field 'tv_vod_praise'", TextView.class);
    // This portrait-mode like icon is a click target, unlike eld_iv_zan just above, which is bound
    // only for display.
    view = Utils.findRequiredView(source, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan' and method 'onViewClick'");
    activity.portrait_newiv_video_zan = Utils.castView(view, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan'", ImageView.class);
    portraitZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_introduction, "field 'lin_introduction' and method 'onViewClick'");
    activity.lin_introduction = Utils.castView(view, R.id.lin_introduction, "field 'lin_introduction'", LinearLayout.class);
    linIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // This share icon is display-only. Taps on the share row are handled through ll_video_share
    // just below.
    activity.eld_iv_share = Utils.findRequiredViewAsType(source, R.id.newiv_video_share, "field 'eld_iv_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_share, "field 'll_video_share' and method 'onViewClick'");
    activity.ll_video_share = Utils.castView(view, R.id.ll_video_share, "field 'll_video_share'", LinearLayout.class);
    llVideoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share' and method 'onViewClick'");
    activity.portrait_newiv_video_share = Utils.castView(view, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share'", ImageView.class);
    portraitShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // Plain typed lookup with no listener. The activity only reads or updates this view.
    activity.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_ll_back, "field 'right_ll_back' and method 'onViewClick'");
    activity.right_ll_back = Utils.castView(view, R.id.right_ll_back, "field 'right_ll_back'", LinearLayout.class);
    rightLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    activity.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onViewClick'");
    activity.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    tvModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // Lookups can appear in any order, since each one searches source independently. No binding
    // depends on one made earlier.
    activity.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    activity.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.tv_viplayout = Utils.findRequiredViewAsType(source, R.id.tv_viplayout, "field 'tv_viplayout'", TextView.class);
    // footlin is a LinearLayout, and a tap anywhere inside it that no child consumes reaches this
    // listener.
    view = Utils.findRequiredView(source, R.id.footlin, "field 'footlin' and method 'onViewClick'");
    activity.footlin = Utils.castView(view, R.id.footlin, "field 'footlin'", LinearLayout.class);
    footlinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    activity.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
    activity.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
    activity.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
    linAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    activity.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    activity.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    activity.portrait_iv_like = Utils.findRequiredViewAsType(source, R.id.portrait_iv_like, "field 'portrait_iv_like'", ImageView.class);
    activity.portrait_tv_like = Utils.findRequiredViewAsType(source, R.id.portrait_tv_like, "field 'portrait_tv_like'", TextView.class);
    // The field name differs from the id ad_view. The typed lookup throws unless the view there is
    // the custom AdVideoView class.
    activity.qiantiAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'qiantiAdView'", AdVideoView.class);
    // The player control is bound from id mv. The exception text names field 'mv', which is not
    // the Java field's name.
    activity.videoPlayer = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
    activity.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    activity.lin_update = Utils.findRequiredViewAsType(source, R.id.lin_update, "field 'lin_update'", LinearLayout.class);
    activity.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    activity.download_img = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'download_img'", ImageView.class);
    activity.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    activity.portrait_try_card_view = Utils.findRequiredViewAsType(source, R.id.portrait_try_card_view, "field 'portrait_try_card_view'", CardView.class);
    activity.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    activity.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
    // The masking layer is bound both as a field and as a click target, so taps on it go through
    // onViewClick like the buttons do.
    view = Utils.findRequiredView(source, R.id.rl_masking, "field 'rl_masking' and method 'onViewClick'");
    activity.rl_masking = Utils.castView(view, R.id.rl_masking, "field 'rl_masking'", RelativeLayout.class);
    rlMaskingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The landscape share drawer comes from id rl_drawer_share and must be a LandShareView, or
    // binding fails here.
    activity.landShareView = Utils.findRequiredViewAsType(source, R.id.rl_drawer_share, "field 'landShareView'", LandShareView.class);
    view = Utils.findRequiredView(source, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device' and method 'onViewClick'");
    activity.tv_dlna_change_device = Utils.castView(view, R.id.tv_dlna_change_device, "field 'tv_dlna_change_device'", TextView.class);
    tvDlnaChangeDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The top and bottom portrait overlay views are looked up under ids spelled protrait_..., and
    // the code has to match the layout's ids exactly as written.
    activity.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
    activity.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
    view = Utils.findRequiredView(source, R.id.portrait_iv_tp, "field 'portrait_iv_tp' and method 'onViewClick'");
    activity.portrait_iv_tp = Utils.castView(view, R.id.portrait_iv_tp, "field 'portrait_iv_tp'", ImageView.class);
    portraitIvTpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // From here on the views are click targets only. There is no activity field, and the message
    // mentions only the method. The field stored in this class is the only reference kept to each
    // of these views.
    view = Utils.findRequiredView(source, R.id.tv_dlna_resolution, "method 'onViewClick'");
    tvDlnaResolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // Four VIP confirm buttons follow, point and package variants each in single and plain forms.
    // They all share one handler, so onViewClick must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.vip_single_point_confirm, "method 'onViewClick'");
    vipSinglePointConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_package_point_confirm, "method 'onViewClick'");
    vipPackagePointConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_single_confirm, "method 'onViewClick'");
    vipSingleConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_package_confirm, "method 'onViewClick'");
    vipPackageConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_portrait_chapter, "method 'onViewClick'");
    tvPortraitChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // Each block repeats the same three steps: required lookup, store in a field of this class,
    // attach a listener. A missing id throws, and the constructor never finishes.
    view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
    tvOutTeenageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_back, "method 'onViewClick'");
    llAdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_full, "method 'onViewClick'");
    llAdFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClick'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quality, "method 'onViewClick'");
    tvQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The enlarge button in portrait mode goes through the same handler as every other target.
    // There is no separate listener for layout changes.
    view = Utils.findRequiredView(source, R.id.portrait_iv_enlarge_pop, "method 'onViewClick'");
    portraitEnlargePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The like row here is a separate click target from the portrait like icon bound earlier. Both
    // go to onViewClick, so the handler sees two ids for the like action.
    view = Utils.findRequiredView(source, R.id.ll_video_zan, "method 'onViewClick'");
    llVideoZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The portrait and landscape try-VIP prompts use distinct ids, portrait_tv_try_vip and
    // tv_try_vip, and each needs its own binding.
    view = Utils.findRequiredView(source, R.id.portrait_tv_try_vip, "method 'onViewClick'");
    portraitTryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_try_vip, "method 'onViewClick'");
    tryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // The same portrait and landscape pairing applies to the second try tip row.
    view = Utils.findRequiredView(source, R.id.portrait_ll_try_tip2, "method 'onViewClick'");
    portraitTryTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_try_tip2, "method 'onViewClick'");
    llTryTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
    vipConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_again, "method 'onViewClick'");
    tvVipAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_ll_back, "method 'onViewClick'");
    vipLlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    // Last binding. The picture-in-picture button is click-only and kept in portraitPipView until
    // unbind.
    view = Utils.findRequiredView(source, R.id.portrait_iv_pip, "method 'onViewClick'");
    portraitPipView = view;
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
    // The field is copied to a local and checked before anything is cleared. A second call finds
    // null and throws, instead of failing on the view fields already set to null.
    AdultSingleVideoDetailsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the field first drops this binding's own link to the activity before the work that
    // follows.
    this.activity = null;

    // Sets to null each activity field this constructor assigned, so the activity no longer holds
    // these views. Click-only views have no activity field, so they do not appear here.
    activity.playerFrame = null;
    activity.rv = null;
    activity.tv_name = null;
    activity.newtv_introduction = null;
    activity.iv_introduction = null;
    activity.tv_content = null;
    activity.rlRight = null;
    activity.ll_no = null;
    activity.iv_no = null;
    activity.tv_no = null;
    activity.iv_back_no = null;
    activity.eld_iv_zan = null;
    activity.tv_vod_praise = null;
    activity.portrait_newiv_video_zan = null;
    activity.lin_introduction = null;
    activity.eld_iv_share = null;
    activity.ll_video_share = null;
    activity.portrait_newiv_video_share = null;
    activity.rl_hint = null;
    activity.right_ll_back = null;
    activity.rl_tp_bg = null;
    activity.tv_model = null;
    activity.appbar = null;
    activity.lin_top = null;
    activity.title = null;
    activity.tv_viplayout = null;
    activity.footlin = null;
    activity.tv_foodname = null;
    activity.tv_tag = null;
    activity.lin_advertisement = null;
    activity.tv_tip = null;
    activity.iv_map = null;
    activity.portrait_iv_like = null;
    activity.portrait_tv_like = null;
    activity.qiantiAdView = null;
    activity.videoPlayer = null;
    activity.rlMv = null;
    activity.lin_update = null;
    activity.nesv = null;
    activity.download_img = null;
    activity.tv_download = null;
    activity.portrait_try_card_view = null;
    activity.ll_right = null;
    activity.ll_teenage = null;
    activity.rl_masking = null;
    activity.landShareView = null;
    activity.tv_dlna_change_device = null;
    activity.portraitTopView = null;
    activity.portraitBottomView = null;
    activity.portrait_iv_tp = null;

    // The listener is removed before the field is cleared because the anonymous listener captured
    // the activity. Setting only the field to null would leave the view still holding the activity
    // through its listener.
    newtvIntroductionView.setOnClickListener(null);
    newtvIntroductionView = null;
    llNoView.setOnClickListener(null);
    llNoView = null;
    ivBackNoView.setOnClickListener(null);
    ivBackNoView = null;
    portraitZanView.setOnClickListener(null);
    portraitZanView = null;
    linIntroductionView.setOnClickListener(null);
    linIntroductionView = null;
    llVideoShareView.setOnClickListener(null);
    llVideoShareView = null;
    portraitShareView.setOnClickListener(null);
    portraitShareView = null;
    rightLlBackView.setOnClickListener(null);
    rightLlBackView = null;
    tvModelView.setOnClickListener(null);
    tvModelView = null;
    footlinView.setOnClickListener(null);
    footlinView = null;
    linAdvertisementView.setOnClickListener(null);
    linAdvertisementView = null;
    rlMaskingView.setOnClickListener(null);
    rlMaskingView = null;
    tvDlnaChangeDeviceView.setOnClickListener(null);
    tvDlnaChangeDeviceView = null;
    portraitIvTpView.setOnClickListener(null);
    portraitIvTpView = null;
    // From here the views are the click-only ones. Clearing their listeners and fields drops the
    // last references this class holds to those views and, through their listeners, to the
    // activity.
    tvDlnaResolutionView.setOnClickListener(null);
    tvDlnaResolutionView = null;
    vipSinglePointConfirmView.setOnClickListener(null);
    vipSinglePointConfirmView = null;
    vipPackagePointConfirmView.setOnClickListener(null);
    vipPackagePointConfirmView = null;
    vipSingleConfirmView.setOnClickListener(null);
    vipSingleConfirmView = null;
    vipPackageConfirmView.setOnClickListener(null);
    vipPackageConfirmView = null;
    tvPortraitChapterView.setOnClickListener(null);
    tvPortraitChapterView = null;
    tvOutTeenageView.setOnClickListener(null);
    tvOutTeenageView = null;
    llAdBackView.setOnClickListener(null);
    llAdBackView = null;
    llAdFullView.setOnClickListener(null);
    llAdFullView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    tvQualityView.setOnClickListener(null);
    tvQualityView = null;
    portraitEnlargePopView.setOnClickListener(null);
    portraitEnlargePopView = null;
    llVideoZanView.setOnClickListener(null);
    llVideoZanView = null;
    portraitTryVipView.setOnClickListener(null);
    portraitTryVipView = null;
    tryVipView.setOnClickListener(null);
    tryVipView = null;
    portraitTryTip2View.setOnClickListener(null);
    portraitTryTip2View = null;
    llTryTip2View.setOnClickListener(null);
    llTryTip2View = null;
    vipConfirmView.setOnClickListener(null);
    vipConfirmView = null;
    tvVipAgainView.setOnClickListener(null);
    tvVipAgainView = null;
    vipLlBackView.setOnClickListener(null);
    vipLlBackView = null;
    // Last listener cleared. The binding is now empty, and calling unbind again would fail the
    // null check at the top.
    portraitPipView.setOnClickListener(null);
    portraitPipView = null;
  }
}
