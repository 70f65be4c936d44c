/*
 * Binds views from an inflated layout into the fields of a CarouselLiveFragment, wires click
 * handling for some of them, and later undoes both. The constructor looks up each id under source,
 * casts the view to the field's type and assigns it directly into the fragment. For clickable ids
 * it also keeps its own reference and attaches a debouncing listener that forwards to
 * target.onViewClick. unbind must follow the constructor and run only once: it clears the
 * fragment's fields, then uses the kept references to detach every listener it attached.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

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
import com.jalletia.movi.videocontrol.ExoVideoPlayControl;
import com.jalletia.movi.windows.LivePortraitTopView;
import com.jalletia.movi.windows.PortraitBottomView;

public class CarouselLiveFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so a null value means the bindings are
   * already cleared.
   */
  public CarouselLiveFragment target;

  /**
   * Each of these View fields holds one view that got a click listener, so unbind can detach it
   * even after the fragment's own field for that view has been nulled.
   */
  public View newMsgView;

  public View topFullListenView;

  public View topPortraitListenView;

  public View shareView;

  public View portraitIpHeaderView;

  public View fullIpHeaderView;

  public View fullScreenView;

  public View danmuView;

  public View danmuEditView;

  public View portraitIpSubView;

  public View fullSubView;

  public View editView;

  /**
   * This is the only reference to the iv_portrait_pip view; the fragment gets no field for it,
   * only its click routing.
   */
  public View portraitPipView;

  /**
   * Must run on the UI thread, with source as the root that contains every id below. Every lookup
   * is required: an id that is absent, or a view of the wrong class, makes ButterKnife throw
   * IllegalStateException, and the quoted description names the field in that message.
   */
  @UiThread
  public CarouselLiveFragment_ViewBinding(CarouselLiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; fields that also need a
    // listener use the two-step form further down.
    target.rl_live_error = Utils.findRequiredViewAsType(source, R.id.rl_live_error, "field 'rl_live_error'", RelativeLayout.class);
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    target.rl_live_error_content = Utils.findRequiredViewAsType(source, R.id.rl_live_error_content, "field 'rl_live_error_content'", RelativeLayout.class);
    target.tv_live_refresh = Utils.findRequiredViewAsType(source, R.id.tv_live_refresh, "field 'tv_live_refresh'", TextView.class);
    target.live_error_content = Utils.findRequiredViewAsType(source, R.id.live_error_content, "field 'live_error_content'", TextView.class);
    target.iv_no_blur_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_blur_live_bg, "field 'iv_no_blur_live_bg'", ImageView.class);
    // Stored as a plain View with no cast, so any view class under this id satisfies the binding.
    target.live_margin = Utils.findRequiredView(source, R.id.live_margin, "field 'live_margin'");
    target.iv_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", ImageView.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", ExoVideoPlayControl.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // The layout ids are spelled protrait_ while the fields are spelled portrait; renaming either
    // side must keep this pairing.
    target.portraitBottomView = Utils.findRequiredViewAsType(source, R.id.protrait_bottom_view, "field 'portraitBottomView'", PortraitBottomView.class);
    target.portraitTopView = Utils.findRequiredViewAsType(source, R.id.protrait_top_view, "field 'portraitTopView'", LivePortraitTopView.class);
    // One local is reused for every clickable view, so each block must finish its cast, its field
    // store and its listener before the next lookup overwrites it.
    View view;
    // The description names both the field and onViewClick, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'onViewClick'");
    target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", TextView.class);
    // Keeping this reference in the binding lets unbind remove the listener without relying on
    // target.tv_new_msg, which it nulls first.
    newMsgView = view;
    // The anonymous listener captures the constructor's target parameter rather than this.target,
    // so it holds the fragment until unbind detaches it. Every clickable view here calls the same
    // onViewClick, which has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field and id names cross over: iv_bg is bound to R.id.iv_small_bg, and on the next line
    // iv_full_bg is bound to R.id.iv_bg.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_small_bg, "field 'iv_bg'", ImageView.class);
    target.iv_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_full_bg'", ImageView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.iv_back_no = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_full_listen, "field 'iv_top_full_listen' and method 'onViewClick'");
    target.iv_top_full_listen = Utils.castView(view, R.id.iv_top_full_listen, "field 'iv_top_full_listen'", ImageView.class);
    topFullListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field iv_top_portrait_listen is looked up under R.id.iv_portrait_listen, not under an id
    // of the same name.
    view = Utils.findRequiredView(source, R.id.iv_portrait_listen, "field 'iv_top_portrait_listen' and method 'onViewClick'");
    target.iv_top_portrait_listen = Utils.castView(view, R.id.iv_portrait_listen, "field 'iv_top_portrait_listen'", ImageView.class);
    topPortraitListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound without a listener, so clicks on this view never reach onViewClick through this
    // binding.
    target.iv_top_full_pip = Utils.findRequiredViewAsType(source, R.id.iv_top_full_pip, "field 'iv_top_full_pip'", ImageView.class);
    target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_live_show_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_show_bg, "field 'iv_live_show_bg'", ImageView.class);
    target.ll_portrait_ip_info = Utils.findRequiredViewAsType(source, R.id.ll_portrait_ip_info, "field 'll_portrait_ip_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_portrait_ip_header, "field 'iv_portrait_ip_header' and method 'onViewClick'");
    target.iv_portrait_ip_header = Utils.castView(view, R.id.iv_portrait_ip_header, "field 'iv_portrait_ip_header'", ImageView.class);
    portraitIpHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
    target.tv_portrait_ip_nickname = Utils.findRequiredViewAsType(source, R.id.tv_portrait_ip_nickname, "field 'tv_portrait_ip_nickname'", TextView.class);
    target.ll_full_ip_info = Utils.findRequiredViewAsType(source, R.id.ll_full_ip_info, "field 'll_full_ip_info'", LinearLayout.class);
    target.iv_full_verify = Utils.findRequiredViewAsType(source, R.id.iv_full_verify, "field 'iv_full_verify'", ImageView.class);
    target.tv_full_ip_nickname = Utils.findRequiredViewAsType(source, R.id.tv_full_ip_nickname, "field 'tv_full_ip_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_ip_header, "field 'iv_full_ip_header' and method 'onViewClick'");
    target.iv_full_ip_header = Utils.castView(view, R.id.iv_full_ip_header, "field 'iv_full_ip_header'", ImageView.class);
    fullIpHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full, "field 'iv_full' and method 'onViewClick'");
    target.iv_full = Utils.castView(view, R.id.iv_full, "field 'iv_full'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field holds the ViewStub itself. Inflating a stub replaces it in the hierarchy, so this
    // field never points at the inflated content.
    target.viewstub_danma_view = Utils.findRequiredViewAsType(source, R.id.viewstub_danma_view, "field 'viewstub_danma_view'", ViewStub.class);
    target.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'iv_danmu' and method 'onViewClick'");
    target.iv_danmu = Utils.castView(view, R.id.iv_danmu, "field 'iv_danmu'", ImageView.class);
    danmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_danmu_edit, "field 'tv_danmu_edit' and method 'onViewClick'");
    target.tv_danmu_edit = Utils.castView(view, R.id.tv_danmu_edit, "field 'tv_danmu_edit'", TextView.class);
    danmuEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_comment_edit = Utils.findRequiredViewAsType(source, R.id.rl_comment_edit, "field 'rl_comment_edit'", RelativeLayout.class);
    // The whole LinearLayout is the click target; its children iv_portraitipadd and
    // tv_portraitipsub are bound just below as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.lin_portraitipsub, "field 'lin_portraitipsub' and method 'onViewClick'");
    target.lin_portraitipsub = Utils.castView(view, R.id.lin_portraitipsub, "field 'lin_portraitipsub'", LinearLayout.class);
    portraitIpSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_portraitipadd = Utils.findRequiredViewAsType(source, R.id.iv_portraitipadd, "field 'iv_portraitipadd'", ImageView.class);
    target.tv_portraitipsub = Utils.findRequiredViewAsType(source, R.id.tv_portraitipsub, "field 'tv_portraitipsub'", TextView.class);
    // Same arrangement as the portrait subscribe block: the container takes the click, and
    // iv_full_add and tv_full_sub are plain fields.
    view = Utils.findRequiredView(source, R.id.lin_full_sub, "field 'lin_full_sub' and method 'onViewClick'");
    target.lin_full_sub = Utils.castView(view, R.id.lin_full_sub, "field 'lin_full_sub'", LinearLayout.class);
    fullSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_full_add = Utils.findRequiredViewAsType(source, R.id.iv_full_add, "field 'iv_full_add'", ImageView.class);
    target.tv_full_sub = Utils.findRequiredViewAsType(source, R.id.tv_full_sub, "field 'tv_full_sub'", TextView.class);
    target.rl_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'rl_comment_list'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The description mentions only the method because no fragment field receives this view;
    // portraitPipView is its sole holder.
    view = Utils.findRequiredView(source, R.id.iv_portrait_pip, "method 'onViewClick'");
    portraitPipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super. A second call throws, because the first one
   * already set this.target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied into a local first, so its fields can still be cleared after
    // this.target is nulled.
    CarouselLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before any clearing means that a repeated call fails at the check above instead of
    // running the clearing again.
    this.target = null;

    // Clears every fragment field the constructor assigned, so the fragment no longer holds views
    // from a destroyed layout.
    target.rl_live_error = null;
    target.rl_hint = null;
    target.rl_live_error_content = null;
    target.tv_live_refresh = null;
    target.live_error_content = null;
    target.iv_no_blur_live_bg = null;
    target.live_margin = null;
    target.iv_live_bg = null;
    target.mv = null;
    target.rv_comment = null;
    target.portraitBottomView = null;
    target.portraitTopView = null;
    target.tv_new_msg = null;
    target.iv_bg = null;
    target.iv_full_bg = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.iv_back_no = null;
    target.iv_top_full_listen = null;
    target.iv_top_portrait_listen = null;
    target.iv_top_full_pip = null;
    target.rl_mv = null;
    target.iv_share = null;
    target.rl_video = null;
    target.iv_live_show_bg = null;
    target.ll_portrait_ip_info = null;
    target.iv_portrait_ip_header = null;
    target.iv_verify = null;
    target.tv_portrait_ip_nickname = null;
    target.ll_full_ip_info = null;
    target.iv_full_verify = null;
    target.tv_full_ip_nickname = null;
    target.iv_full_ip_header = null;
    target.iv_full = null;
    target.viewstub_danma_view = null;
    target.ll_danmu = null;
    target.iv_danmu = null;
    target.tv_danmu_edit = null;
    target.rl_comment_edit = null;
    target.lin_portraitipsub = null;
    target.iv_portraitipadd = null;
    target.tv_portraitipsub = null;
    target.lin_full_sub = null;
    target.iv_full_add = null;
    target.tv_full_sub = null;
    target.rl_comment_list = null;
    target.tv_edit = null;
    target.rlTitle = null;

    // Listeners are removed through the binding's own references, since the matching fragment
    // fields are already null. Detaching also drops the fragment that each anonymous listener
    // captured.
    newMsgView.setOnClickListener(null);
    newMsgView = null;
    topFullListenView.setOnClickListener(null);
    topFullListenView = null;
    topPortraitListenView.setOnClickListener(null);
    topPortraitListenView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    portraitIpHeaderView.setOnClickListener(null);
    portraitIpHeaderView = null;
    fullIpHeaderView.setOnClickListener(null);
    fullIpHeaderView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    danmuView.setOnClickListener(null);
    danmuView = null;
    danmuEditView.setOnClickListener(null);
    danmuEditView = null;
    portraitIpSubView.setOnClickListener(null);
    portraitIpSubView = null;
    fullSubView.setOnClickListener(null);
    fullSubView = null;
    editView.setOnClickListener(null);
    editView = null;
    // The pip view is detached the same way even though the fragment never had a field for it.
    portraitPipView.setOnClickListener(null);
    portraitPipView = null;
  }
}
