/*
 * Wires NewAdultMineFragment to its layout. The constructor resolves each required view by id into
 * the fragment's fields, checks its class, and attaches debounced listeners that send clicks on
 * thirteen views to the fragment's single onViewClick handler. Four of those clickable views are
 * also fragment fields; the other nine exist only here. This object's View fields are therefore
 * the only references through which their listeners can be removed. unbind reverses both steps and
 * may run only once; the constructor is meant for the UI thread after the layout is inflated.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyImageView;
import com.zhouwei.mzbanner.MZBannerView;

public class NewAdultMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its being null is how unbind detects a second call.
   */
  public NewAdultMineFragment fragment;

  /**
   * Listener-bearing views are kept here because unbind clears the fragment's own fields, such as
   * tv_name, before it detaches the listeners.
   */
  public View tvNameView;

  public View ivNameRightView;

  public View tvNumView;

  public View tvPointsView;

  /**
   * This view and every one declared below it have no fragment field and are bound only for their
   * click.
   */
  public View rlImageView;

  public View tvQuestConfirmView;

  public View llVipView;

  public View rlChongzhiView;

  public View llPlayView;

  public View ivScanView;

  public View ivNoticeView;

  public View ivSettingView;

  public View tvJoinPgcView;

  /**
   * Fails fast. findRequiredView throws IllegalStateException when an id is missing from source,
   * and findRequiredViewAsType or castView throw when the view is not of the given class. The
   * quoted text, for example "field 'tv_name' and method 'onViewClick'", is what the error message
   * names.
   */
  @UiThread
  public NewAdultMineFragment_ViewBinding(final NewAdultMineFragment fragment, View source) {
    this.fragment = fragment;

    fragment.iv_userimage = Utils.findRequiredViewAsType(source, R.id.iv_userimage, "field 'iv_userimage'", ImageView.class);
    View view;
    // Fetched untyped first so the same view can be both cast into tv_name and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClick'");
    fragment.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    // A click is passed on only if no other debounced click was accepted since the last reset
    // posted to the main thread. A rapid double tap on tv_name therefore calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so the single handler receives which of the thirteen
        // views was clicked.
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_name_right, "field 'iv_name_right' and method 'onViewClick'");
    fragment.iv_name_right = Utils.castView(view, R.id.iv_name_right, "field 'iv_name_right'", ImageView.class);
    ivNameRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.rv_vip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'rv_vip'", RecyclerView.class);
    fragment.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    fragment.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    fragment.banner_advertisement = Utils.findRequiredViewAsType(source, R.id.banner_advertisement, "field 'banner_advertisement'", MZBannerView.class);
    fragment.rv_function = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_function'", RecyclerView.class);
    fragment.lin_function = Utils.findRequiredViewAsType(source, R.id.lin_function, "field 'lin_function'", LinearLayout.class);
    fragment.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // Typed as the fastshape library's MyImageView rather than the platform ImageView, so the
    // layout must declare that class or a subclass for this id.
    fragment.iv_notice_tip = Utils.findRequiredViewAsType(source, R.id.iv_notice_tip, "field 'iv_notice_tip'", MyImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'onViewClick'");
    fragment.tv_num = Utils.castView(view, R.id.tv_num, "field 'tv_num'", TextView.class);
    tvNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.tv_nologin_info = Utils.findRequiredViewAsType(source, R.id.tv_nologin_info, "field 'tv_nologin_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_points, "field 'tv_points' and method 'onViewClick'");
    fragment.tv_points = Utils.castView(view, R.id.tv_points, "field 'tv_points'", TextView.class);
    tvPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.iv_xianshi = Utils.findRequiredViewAsType(source, R.id.iv_xianshi, "field 'iv_xianshi'", ImageView.class);
    fragment.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    // Checked as LinearLayout, so the layout element behind this id must be a LinearLayout or a
    // subclass, or construction throws.
    fragment.rl_pgc = Utils.findRequiredViewAsType(source, R.id.rl_pgc, "field 'rl_pgc'", LinearLayout.class);
    fragment.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", RecyclerView.class);
    fragment.iv_vip_logo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'iv_vip_logo'", ImageView.class);
    fragment.rv_creator = Utils.findRequiredViewAsType(source, R.id.rv_creator, "field 'rv_creator'", RecyclerView.class);
    fragment.rl_join_pgc = Utils.findRequiredViewAsType(source, R.id.rl_join_pgc, "field 'rl_join_pgc'", RelativeLayout.class);
    fragment.tv_qv_title = Utils.findRequiredViewAsType(source, R.id.tv_qv_title, "field 'tv_qv_title'", TextView.class);
    fragment.tv_qv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_qv_subtitle, "field 'tv_qv_subtitle'", TextView.class);
    // No field is bound for this id, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onViewClick'");
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_questconfirm, "method 'onViewClick'");
    tvQuestConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onViewClick'");
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chongzhi, "method 'onViewClick'");
    rlChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onViewClick'");
    llPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onViewClick'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_pgc, "method 'onViewClick'");
    tvJoinPgcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAdultMineFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.fragment first makes a repeated unbind hit the exception above rather than run
    // again.
    this.fragment = null;

    // Nulling each field lets the detached view hierarchy be garbage-collected while the fragment
    // object may outlive it. Fragment code touching these fields afterwards sees null.
    fragment.iv_userimage = null;
    fragment.tv_name = null;
    fragment.iv_name_right = null;
    fragment.rv_vip = null;
    fragment.rv_history = null;
    fragment.ll_history = null;
    fragment.banner_advertisement = null;
    fragment.rv_function = null;
    fragment.lin_function = null;
    fragment.ll_no = null;
    fragment.iv_no = null;
    fragment.tv_no = null;
    fragment.iv_notice_tip = null;
    fragment.tv_num = null;
    fragment.tv_nologin_info = null;
    fragment.tv_points = null;
    fragment.iv_xianshi = null;
    fragment.nesv = null;
    fragment.rl_pgc = null;
    fragment.rv_service = null;
    fragment.iv_vip_logo = null;
    fragment.rv_creator = null;
    fragment.rl_join_pgc = null;
    fragment.tv_qv_title = null;
    fragment.tv_qv_subtitle = null;

    // Each listener captured the fragment, so leaving it on a view would keep the fragment
    // reachable from that view. The local fragment variable was used above because this.fragment
    // is already null.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivNameRightView.setOnClickListener(null);
    ivNameRightView = null;
    tvNumView.setOnClickListener(null);
    tvNumView = null;
    tvPointsView.setOnClickListener(null);
    tvPointsView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;
    tvQuestConfirmView.setOnClickListener(null);
    tvQuestConfirmView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    rlChongzhiView.setOnClickListener(null);
    rlChongzhiView = null;
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvJoinPgcView.setOnClickListener(null);
    tvJoinPgcView = null;
  }
}
