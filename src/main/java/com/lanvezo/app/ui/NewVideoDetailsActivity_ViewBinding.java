/*
 * Looks up the views of the NewVideoDetailsActivity layout by resource id, stores them in the
 * activity's fields, and routes clicks on many of them to the activity's single onViewClick
 * method. The two-argument constructor does every lookup at once, so the layout must already be in
 * the source view. Any missing id or wrong widget class makes the whole binding fail during
 * construction. Each view that gets a listener is also kept in a field of this object, so that
 * unbind can reach it again to detach that listener. unbind then clears the activity's view fields
 * and these references, and it can succeed only once per binding.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;
import com.jalletia.movi.windows.ProgramRightTipView;

/**
 * Holds the bound activity plus one reference per clickable view. These references exist only for
 * unbind, which must reach each view again to remove its listener after the activity's own fields
 * are gone.
 */
public class NewVideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. unbind treats null here as the sign that the
   * bindings were already cleared, and throws on any later call.
   */
  public NewVideoDetailsActivity activity;

  /**
   * This is the same view object as target.tv_drama, kept here separately so unbind can still
   * detach the listener after it has nulled the activity's field.
   */
  public android.view.View dramaView;

  public android.view.View dramaIconView;

  public android.view.View introductionView;

  public android.view.View likeIconView;

  /**
   * Portrait-prefixed views and their unprefixed counterparts have separate ids and separate
   * listeners. Clicks on both still end in the one onViewClick method, which receives whichever
   * view was tapped.
   */
  public android.view.View portraitLikeIconView;

  public android.view.View likeTextView;

  public android.view.View portraitLikeTextView;

  public android.view.View noLayout;

  public android.view.View backNoIconView;

  public android.view.View videoShareIconView;

  public android.view.View portraitVideoShareIconView;

  public android.view.View videoZanIconView;

  public android.view.View portraitVideoZanIconView;

  public android.view.View introductionLayout;

  public android.view.View portraitTryVipView;

  public android.view.View tryVipView;

  public android.view.View portraitTryTipLayout;

  public android.view.View tryTipLayout;

  public android.view.View rightBackLayout;

  public android.view.View footLayout;

  public android.view.View advertisementLayout;

  public android.view.View modelView;

  public android.view.View noDialogLayout;

  public android.view.View downloadImageView;

  /**
   * The activity gets no field for this view or for the five fields below. These six references
   * are the only ones this binding keeps, and they are used only to clear listeners in unbind.
   */
  public android.view.View outTeenageView;

  public android.view.View qualityView;

  public android.view.View portraitEnlargePopView;

  public android.view.View vipAgainView;

  public android.view.View vipBackLayout;

  public android.view.View vipConfirmView;

  /**
   * Searches the window's decor view, so every id is looked up in the whole window content. Call
   * this after setContentView; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public NewVideoDetailsActivity_ViewBinding(NewVideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread. target is final because every anonymous listener below captures
   * it and calls back into it on each click.
   */
  @UiThread
  public NewVideoDetailsActivity_ViewBinding(final NewVideoDetailsActivity target, View source) {
    this.activity = target;

    // Reused for each view that needs both a typed field and a listener. The same untyped view is
    // cast for the activity, stored in this binding for unbind, and then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class. The quoted text names the member in that message, so a layout change
    // shows up here as a crash naming 'fl' rather than as a later NullPointerException.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.rvtab = Utils.findRequiredViewAsType(source, R.id.rvtab, "field 'rvtab'", RecyclerView.class);
    // The field name and the id differ here: viewPager is found under R.id.vpr. Renaming the id in
    // the layout means changing this lookup as well.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpr, "field 'viewPager'", ViewPager.class);
    target.lin_topname = Utils.findRequiredViewAsType(source, R.id.lin_topname, "field 'lin_topname'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // An untyped lookup comes first, so the same view can be stored as a TextView in the activity
    // and as a plain View here. The message also names the method, because the click binding also
    // depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_drama, "field 'tv_drama' and method 'onViewClick'");
    // castView throws IllegalStateException if the layout declares a widget class for tv_drama
    // that is not a TextView.
    target.tv_drama = Utils.castView(view, R.id.tv_drama, "field 'tv_drama'", TextView.class);
    dramaView = view;
    // DebouncingOnClickListener drops a click when another debounced click was accepted and the
    // main thread has not yet run its re-enable step. That gate is shared by all its instances, so
    // two fast taps on two different bound views can deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same onViewClick with the clicked
        // view. That method must tell the sources apart by the view, for example by its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drama, "field 'iv_drama' and method 'onViewClick'");
    target.iv_drama = Utils.castView(view, R.id.iv_drama, "field 'iv_drama'", ImageView.class);
    dramaIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
    target.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // A display-only view: it is found and typed but gets no listener. So it is not kept in this
    // binding, and unbind only nulls the activity's field for it.
    target.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onViewClick'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    likeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_iv_like, "field 'portrait_iv_like' and method 'onViewClick'");
    target.portrait_iv_like = Utils.castView(view, R.id.portrait_iv_like, "field 'portrait_iv_like'", ImageView.class);
    portraitLikeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The like icon and the like text each get their own listener, so a tap on either one reaches
    // onViewClick, but with a different view.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onViewClick'");
    target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
    likeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_tv_like, "field 'portrait_tv_like' and method 'onViewClick'");
    target.portrait_tv_like = Utils.castView(view, R.id.portrait_tv_like, "field 'portrait_tv_like'", TextView.class);
    portraitLikeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This layout is itself clickable, while iv_no and tv_no below are bound as plain typed fields
    // with no listener of their own.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    noLayout = view;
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
    backNoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The player control is bound like any other view. unbind only drops the activity's reference
    // to it and calls nothing on the player itself.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    target.lin_update = Utils.findRequiredViewAsType(source, R.id.lin_update, "field 'lin_update'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.newiv_video_share, "field 'newiv_video_share' and method 'onViewClick'");
    target.newiv_video_share = Utils.castView(view, R.id.newiv_video_share, "field 'newiv_video_share'", ImageView.class);
    videoShareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share' and method 'onViewClick'");
    target.portrait_newiv_video_share = Utils.castView(view, R.id.portrait_newiv_video_share, "field 'portrait_newiv_video_share'", ImageView.class);
    portraitVideoShareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newiv_video_zan, "field 'newiv_video_zan' and method 'onViewClick'");
    target.newiv_video_zan = Utils.castView(view, R.id.newiv_video_zan, "field 'newiv_video_zan'", ImageView.class);
    videoZanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan' and method 'onViewClick'");
    target.portrait_newiv_video_zan = Utils.castView(view, R.id.portrait_newiv_video_zan, "field 'portrait_newiv_video_zan'", ImageView.class);
    portraitVideoZanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound only as a typed field. Its behaviour is whatever the activity does with target.appbar;
    // this binding adds no listener to it.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The id lin_introduction is stored in the camel-case field linIntroduction. Error messages
    // use the quoted field name, not the id.
    view = Utils.findRequiredView(source, R.id.lin_introduction, "field 'linIntroduction' and method 'onViewClick'");
    target.linIntroduction = Utils.castView(view, R.id.lin_introduction, "field 'linIntroduction'", LinearLayout.class);
    introductionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    // rightTipView is looked up under R.id.rl_right_vip. The view in the layout must be a
    // ProgramRightTipView or a subclass of it, or the typed lookup throws.
    target.rightTipView = Utils.findRequiredViewAsType(source, R.id.rl_right_vip, "field 'rightTipView'", ProgramRightTipView.class);
    target.tv_viplayout = Utils.findRequiredViewAsType(source, R.id.tv_viplayout, "field 'tv_viplayout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip' and method 'onViewClick'");
    target.portrait_tv_try_vip = Utils.castView(view, R.id.portrait_tv_try_vip, "field 'portrait_tv_try_vip'", TextView.class);
    portraitTryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Like the other pairs above, the portrait and unprefixed try-VIP views are bound one after
    // the other and each gets its own listener.
    view = Utils.findRequiredView(source, R.id.tv_try_vip, "field 'tv_try_vip' and method 'onViewClick'");
    target.tv_try_vip = Utils.castView(view, R.id.tv_try_vip, "field 'tv_try_vip'", TextView.class);
    tryVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2' and method 'onViewClick'");
    target.portrait_ll_try_tip2 = Utils.castView(view, R.id.portrait_ll_try_tip2, "field 'portrait_ll_try_tip2'", LinearLayout.class);
    portraitTryTipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_try_tip2, "field 'll_try_tip2' and method 'onViewClick'");
    target.ll_try_tip2 = Utils.castView(view, R.id.ll_try_tip2, "field 'll_try_tip2'", LinearLayout.class);
    tryTipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_ll_back, "field 'right_ll_back' and method 'onViewClick'");
    target.right_ll_back = Utils.castView(view, R.id.right_ll_back, "field 'right_ll_back'", LinearLayout.class);
    rightBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_tp_bg = Utils.findRequiredViewAsType(source, R.id.rl_tp_bg, "field 'rl_tp_bg'", RelativeLayout.class);
    // The field is a LinearLayout, so the whole container takes the tap. tv_foodname and tv_tag
    // below are bound as typed fields without listeners.
    view = Utils.findRequiredView(source, R.id.footlin, "field 'footlin' and method 'onViewClick'");
    target.footlin = Utils.castView(view, R.id.footlin, "field 'footlin'", LinearLayout.class);
    footLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
    target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
    advertisementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'onViewClick'");
    target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The id is spelled protrait_ while the field is portraitBottomView. The lookup depends on the
    // id exactly as it is spelled in R, so keep that spelling unless the layout changes too.
    target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
    target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", PortraitTopView.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    // Another clickable container. Its view is stored both in the activity as lin_nodialog and
    // here as noDialogLayout.
    view = Utils.findRequiredView(source, R.id.lin_nodialog, "field 'lin_nodialog' and method 'onViewClick'");
    target.lin_nodialog = Utils.castView(view, R.id.lin_nodialog, "field 'lin_nodialog'", LinearLayout.class);
    noDialogLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_img, "field 'download_img' and method 'onViewClick'");
    target.download_img = Utils.castView(view, R.id.download_img, "field 'download_img'", ImageView.class);
    downloadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_transverse = Utils.findRequiredViewAsType(source, R.id.rv_transverse, "field 'rv_transverse'", RecyclerView.class);
    target.portrait_try_card_view = Utils.findRequiredViewAsType(source, R.id.portrait_try_card_view, "field 'portrait_try_card_view'", CardView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.ll_teenage = Utils.findRequiredViewAsType(source, R.id.ll_teenage, "field 'll_teenage'", LinearLayout.class);
    // From here on, views are bound only for clicks. The message names just the method, the
    // activity gets no field, and the View reference stored here is the only one this binding
    // keeps.
    view = Utils.findRequiredView(source, R.id.tv_out_teenage, "method 'onViewClick'");
    outTeenageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Binds only the click, the same as the view before it. If tv_quality is missing from the
    // layout, construction still throws even though the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_quality, "method 'onViewClick'");
    qualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.portrait_iv_enlarge_pop, "method 'onViewClick'");
    portraitEnlargePopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_again, "method 'onViewClick'");
    vipAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_ll_back, "method 'onViewClick'");
    vipBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This is the last binding. The constructor either finishes every lookup above or throws
    // before returning, so a built object always has every reference set.
    view = Utils.findRequiredView(source, R.id.vip_confirm, "method 'onViewClick'");
    vipConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Releases the bindings once. After it returns, every activity field bound above is null, so any
   * later activity code that reads those fields gets null. Subclasses that override it must call
   * this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local first because it is cleared two lines below, while the
    // activity is still needed to null its fields.
    NewVideoDetailsActivity target = this.activity;
    // A second call finds activity already null and throws instead of quietly doing nothing, so a
    // repeated release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding drops its activity reference before it clears any view.
    activity = null;

    // Nulls each activity field set in the constructor, including those whose views also have
    // listeners. The listeners themselves are removed in the block below, through this binding's
    // own references.
    target.fl = null;
    target.lin_top = null;
    target.rvtab = null;
    target.viewPager = null;
    target.lin_topname = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_drama = null;
    target.iv_drama = null;
    target.newtv_introduction = null;
    target.iv_introduction = null;
    target.iv_like = null;
    target.portrait_iv_like = null;
    target.tv_like = null;
    target.portrait_tv_like = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.iv_back_no = null;
    target.mv = null;
    target.rlMv = null;
    target.lin_update = null;
    target.newiv_video_share = null;
    target.portrait_newiv_video_share = null;
    target.newiv_video_zan = null;
    target.portrait_newiv_video_zan = null;
    target.appbar = null;
    target.linIntroduction = null;
    target.rlRight = null;
    target.lin = null;
    target.rightTipView = null;
    target.tv_viplayout = null;
    target.portrait_tv_try_vip = null;
    target.tv_try_vip = null;
    target.portrait_ll_try_tip2 = null;
    target.ll_try_tip2 = null;
    target.rl_hint = null;
    target.right_ll_back = null;
    target.rl_tp_bg = null;
    target.footlin = null;
    target.tv_foodname = null;
    target.tv_tag = null;
    target.lin_advertisement = null;
    target.tv_tip = null;
    target.iv_map = null;
    target.tv_model = null;
    target.portraitBottomView = null;
    target.portraitTopView = null;
    target.nesv = null;
    target.lin_nodialog = null;
    target.download_img = null;
    target.rv_transverse = null;
    target.portrait_try_card_view = null;
    target.ll_right = null;
    target.ll_teenage = null;

    // Removing each listener matters because every anonymous listener captured target. A view that
    // kept its listener would still hold a path back to the activity. Each reference is nulled
    // right after its listener is cleared.
    dramaView.setOnClickListener(null);
    dramaView = null;
    dramaIconView.setOnClickListener(null);
    dramaIconView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;
    likeIconView.setOnClickListener(null);
    likeIconView = null;
    portraitLikeIconView.setOnClickListener(null);
    portraitLikeIconView = null;
    likeTextView.setOnClickListener(null);
    likeTextView = null;
    portraitLikeTextView.setOnClickListener(null);
    portraitLikeTextView = null;
    noLayout.setOnClickListener(null);
    noLayout = null;
    backNoIconView.setOnClickListener(null);
    backNoIconView = null;
    videoShareIconView.setOnClickListener(null);
    videoShareIconView = null;
    portraitVideoShareIconView.setOnClickListener(null);
    portraitVideoShareIconView = null;
    videoZanIconView.setOnClickListener(null);
    videoZanIconView = null;
    portraitVideoZanIconView.setOnClickListener(null);
    portraitVideoZanIconView = null;
    introductionLayout.setOnClickListener(null);
    introductionLayout = null;
    portraitTryVipView.setOnClickListener(null);
    portraitTryVipView = null;
    tryVipView.setOnClickListener(null);
    tryVipView = null;
    portraitTryTipLayout.setOnClickListener(null);
    portraitTryTipLayout = null;
    tryTipLayout.setOnClickListener(null);
    tryTipLayout = null;
    rightBackLayout.setOnClickListener(null);
    rightBackLayout = null;
    footLayout.setOnClickListener(null);
    footLayout = null;
    advertisementLayout.setOnClickListener(null);
    advertisementLayout = null;
    modelView.setOnClickListener(null);
    modelView = null;
    noDialogLayout.setOnClickListener(null);
    noDialogLayout = null;
    downloadImageView.setOnClickListener(null);
    downloadImageView = null;
    // These six views are known to this binding only, so this block is the only place their
    // listeners are cleared.
    outTeenageView.setOnClickListener(null);
    outTeenageView = null;
    qualityView.setOnClickListener(null);
    qualityView = null;
    portraitEnlargePopView.setOnClickListener(null);
    portraitEnlargePopView = null;
    vipAgainView.setOnClickListener(null);
    vipAgainView = null;
    vipBackLayout.setOnClickListener(null);
    vipBackLayout = null;
    // No null checks are needed here. Every reference was assigned in the constructor, and the
    // check at the top stops unbind from running twice, so each one is non-null when it is
    // reached.
    vipConfirmView.setOnClickListener(null);
    vipConfirmView = null;
  }
}
