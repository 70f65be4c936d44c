/*
 * Binds the view fields of a SetActivity to views in its layout by resource id, and clears those
 * fields again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument constructor searches whatever root view it is given. Butter Knife's Utils
 * does each lookup and throws when an id is not found or the view has the wrong class. After
 * construction every listed field is non-null. unbind may be called once; a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Holds the activity between construction and unbind, so a null target means the bindings have
 * already been cleared.
 */
public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set first in the constructor and reset to null at the start of unbind.
   */
  public SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the decor view, so the activity's content view must already be set before this
    // runs; otherwise the first required lookup throws because its id cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    // Stored before any lookup, so a lookup that throws still leaves the target recorded here.
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the given class. The
    // quoted text names the field in the exception thrown on a missing id or wrong class. Binding
    // stops at the first failure, so fields bound on earlier lines stay set.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    // These two split views and view_bg use findRequiredView without a cast, so any widget class
    // is accepted and the fields get a plain View.
    target.v_split2 = Utils.findRequiredView(source, R.id.v_split2, "field 'v_split2'");
    target.v_split = Utils.findRequiredView(source, R.id.v_split, "field 'v_split'");
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.tv_ys = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tv_ys'", TextView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.tv_sharelist = Utils.findRequiredViewAsType(source, R.id.tv_sharelist, "field 'tv_sharelist'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    target.tv_tk = Utils.findRequiredViewAsType(source, R.id.tv_tk, "field 'tv_tk'", TextView.class);
    target.tv_please = Utils.findRequiredViewAsType(source, R.id.tv_please, "field 'tv_please'", TextView.class);
    // Like the split views, view_bg is bound as a plain View, so its layout element may be any
    // widget type.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.tv_down = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tv_down'", TextView.class);
    target.sw_down = Utils.findRequiredViewAsType(source, R.id.sw_down, "field 'sw_down'", Switch.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.sw_recommend = Utils.findRequiredViewAsType(source, R.id.sw_recommend, "field 'sw_recommend'", Switch.class);
    target.rl_recommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rl_recommend'", RelativeLayout.class);
    target.rl_zx = Utils.findRequiredViewAsType(source, R.id.rl_zx, "field 'rl_zx'", RelativeLayout.class);
    target.rl_secret = Utils.findRequiredViewAsType(source, R.id.rl_secret, "field 'rl_secret'", RelativeLayout.class);
    target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);
    target.rl_bing_devices = Utils.findRequiredViewAsType(source, R.id.rl_bing_devices, "field 'rl_bing_devices'", RelativeLayout.class);
    target.tv_bing_devices = Utils.findRequiredViewAsType(source, R.id.tv_bing_devices, "field 'tv_bing_devices'", TextView.class);
    target.rl_swplay = Utils.findRequiredViewAsType(source, R.id.rl_swplay, "field 'rl_swplay'", RelativeLayout.class);
    target.sw_play = Utils.findRequiredViewAsType(source, R.id.sw_play, "field 'sw_play'", Switch.class);
    target.tv_swplay = Utils.findRequiredViewAsType(source, R.id.tv_swplay, "field 'tv_swplay'", TextView.class);
    target.rl_skinpeeler = Utils.findRequiredViewAsType(source, R.id.rl_skinpeeler, "field 'rl_skinpeeler'", RelativeLayout.class);
    target.rl_wg = Utils.findRequiredViewAsType(source, R.id.rl_wg, "field 'rl_wg'", RelativeLayout.class);
    target.iv_wg = Utils.findRequiredViewAsType(source, R.id.iv_wg, "field 'iv_wg'", ImageView.class);
    target.tv_skinpeeler = Utils.findRequiredViewAsType(source, R.id.tv_skinpeeler, "field 'tv_skinpeeler'", TextView.class);
    target.ll_swplay = Utils.findRequiredViewAsType(source, R.id.ll_swplay, "field 'll_swplay'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'll_recommend'", LinearLayout.class);
    target.ll_skinpeeler = Utils.findRequiredViewAsType(source, R.id.ll_skinpeeler, "field 'll_skinpeeler'", LinearLayout.class);
    target.ll_bing_devices = Utils.findRequiredViewAsType(source, R.id.ll_bing_devices, "field 'll_bing_devices'", LinearLayout.class);
    target.ll_secret = Utils.findRequiredViewAsType(source, R.id.ll_secret, "field 'll_secret'", LinearLayout.class);
    target.ll_zx = Utils.findRequiredViewAsType(source, R.id.ll_zx, "field 'll_zx'", LinearLayout.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_sharelist = Utils.findRequiredViewAsType(source, R.id.ll_sharelist, "field 'll_sharelist'", LinearLayout.class);
    target.ll_ys_remark = Utils.findRequiredViewAsType(source, R.id.ll_ys_remark, "field 'll_ys_remark'", LinearLayout.class);
    target.ll_black = Utils.findRequiredViewAsType(source, R.id.ll_black, "field 'll_black'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call super.unbind(), or this class's fields and target
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the views are still reachable
    // through the local.
    SetActivity target = this.target;
    // The first unbind sets target to null, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Code that runs after
    // unbind sees null in each of these fields and must not use them.
    target.sw = null;
    target.ll_top = null;
    target.iv_back = null;
    target.tv_title = null;
    target.ll_bg = null;
    target.ll_show = null;
    target.tv_ok = null;
    target.v_split2 = null;
    target.v_split = null;
    target.tv_wifi = null;
    target.tv_clear = null;
    target.tv_cache = null;
    target.tv_ys = null;
    target.tv_list = null;
    target.tv_sharelist = null;
    target.tv_version = null;
    target.tv_version_name = null;
    target.tv_tk = null;
    target.tv_please = null;
    target.view_bg = null;
    target.ll_about = null;
    target.tv_about = null;
    target.tv_down = null;
    target.sw_down = null;
    target.rl_down = null;
    target.tv_recommend = null;
    target.sw_recommend = null;
    target.rl_recommend = null;
    target.rl_zx = null;
    target.rl_secret = null;
    target.tv_secret = null;
    target.rl_bing_devices = null;
    target.tv_bing_devices = null;
    target.rl_swplay = null;
    target.sw_play = null;
    target.tv_swplay = null;
    target.rl_skinpeeler = null;
    target.rl_wg = null;
    target.iv_wg = null;
    target.tv_skinpeeler = null;
    target.ll_swplay = null;
    target.ll_down = null;
    target.ll_recommend = null;
    target.ll_skinpeeler = null;
    target.ll_bing_devices = null;
    target.ll_secret = null;
    target.ll_zx = null;
    target.ll_list = null;
    target.ll_sharelist = null;
    target.ll_ys_remark = null;
    // The fields cleared here are the same ones the constructor binds; a field added there needs a
    // matching line in this method.
    target.ll_black = null;
  }
}
