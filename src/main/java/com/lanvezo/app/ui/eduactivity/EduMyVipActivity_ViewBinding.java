/*
 * Wires an EduMyVipActivity to the views of its layout and releases them again. The constructor
 * finds each id under a root view and stores it in the activity's matching field. Four of those
 * views also get a debounced click listener that forwards to the activity's onViewClick. The same
 * four views are kept in fields here so that unbind, which may run only once per binding, can
 * detach their listeners after nulling every activity field.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.Button;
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

public class EduMyVipActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second call is detected.
   */
  public EduMyVipActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the three view fields
   * below serve the same purpose for their views.
   */
  public View viewUseCode;

  public View viewVipBack;

  public View viewConversionHistory;

  public View viewVipBuy;

  /**
   * Searches from the window's decor view, so every id bound below must exist somewhere in the
   * activity's content hierarchy.
   */
  @UiThread
  public EduMyVipActivity_ViewBinding(EduMyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is missing or the view has the
   * wrong type, and the quoted description names the field in the message. A layout edit that
   * drops or retypes one of these ids therefore fails here at bind time.
   */
  @UiThread
  public EduMyVipActivity_ViewBinding(final EduMyVipActivity target, View source) {
    this.target = target;

    View view;
    target.nsv_vip = Utils.findRequiredViewAsType(source, R.id.nsv_vip, "field 'nsv_vip'", NestedScrollView.class);
    target.rl_vip_title = Utils.findRequiredViewAsType(source, R.id.rl_vip_title, "field 'rl_vip_title'", RelativeLayout.class);
    target.iv_vip_bg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'iv_vip_bg'", ImageView.class);
    target.view_vip_top = Utils.findRequiredView(source, R.id.view_vip_top, "field 'view_vip_top'");
    target.rv_vip_money = Utils.findRequiredViewAsType(source, R.id.rv_vip_money, "field 'rv_vip_money'", RecyclerView.class);
    target.rv_vip_power = Utils.findRequiredViewAsType(source, R.id.rv_vip_power, "field 'rv_vip_power'", RecyclerView.class);
    target.rv_vip_model = Utils.findRequiredViewAsType(source, R.id.rv_vip_model, "field 'rv_vip_model'", RecyclerView.class);
    // A clickable view is found once as a plain View and then cast for the field, so the field and
    // the listener always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_use_code, "field 'll_use_code' and method 'onViewClick'");
    target.ll_use_code = Utils.castView(view, R.id.ll_use_code, "field 'll_use_code'", LinearLayout.class);
    viewUseCode = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap reaches onViewClick once. The activity tells the four views apart by the
    // id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip_back, "field 'iv_vip_back' and method 'onViewClick'");
    target.iv_vip_back = Utils.castView(view, R.id.iv_vip_back, "field 'iv_vip_back'", ImageView.class);
    viewVipBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conversion_history, "field 'tv_conversion_history' and method 'onViewClick'");
    target.tv_conversion_history = Utils.castView(view, R.id.tv_conversion_history, "field 'tv_conversion_history'", TextView.class);
    viewConversionHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_vip_dec = Utils.findRequiredViewAsType(source, R.id.tv_vip_dec, "field 'tv_vip_dec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_vip_buy, "field 'btn_vip_buy' and method 'onViewClick'");
    target.btn_vip_buy = Utils.castView(view, R.id.btn_vip_buy, "field 'btn_vip_buy'", Button.class);
    viewVipBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_userimage = Utils.findRequiredViewAsType(source, R.id.iv_userimage, "field 'iv_userimage'", ImageView.class);
    target.tv_vip_name = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tv_vip_name'", TextView.class);
    target.ll_vip_power = Utils.findRequiredViewAsType(source, R.id.ll_vip_power, "field 'll_vip_power'", LinearLayout.class);
    target.tv_vip_agreement = Utils.findRequiredViewAsType(source, R.id.tv_vip_agreement, "field 'tv_vip_agreement'", TextView.class);
    target.iv_vip_crown = Utils.findRequiredViewAsType(source, R.id.iv_vip_crown, "field 'iv_vip_crown'", ImageView.class);
    target.tv_vip_title = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tv_vip_title'", TextView.class);
  }

  /**
   * Nulls the activity's view fields first and then detaches the four listeners. Afterwards the
   * activity no longer holds the views, and the views no longer reach the activity through their
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    EduMyVipActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the check above trips on any later call.
    this.target = null;

    target.nsv_vip = null;
    target.rl_vip_title = null;
    target.iv_vip_bg = null;
    target.view_vip_top = null;
    target.rv_vip_money = null;
    target.rv_vip_power = null;
    target.rv_vip_model = null;
    target.ll_use_code = null;
    target.iv_vip_back = null;
    target.tv_conversion_history = null;
    target.tv_vip_dec = null;
    target.btn_vip_buy = null;
    target.iv_userimage = null;
    target.tv_vip_name = null;
    target.ll_vip_power = null;
    target.tv_vip_agreement = null;
    target.iv_vip_crown = null;
    target.tv_vip_title = null;

    // A null listener replaces the anonymous one, which captures the activity, and the kept view
    // reference is then dropped too.
    viewUseCode.setOnClickListener(null);
    viewUseCode = null;
    viewVipBack.setOnClickListener(null);
    viewVipBack = null;
    viewConversionHistory.setOnClickListener(null);
    viewConversionHistory = null;
    viewVipBuy.setOnClickListener(null);
    viewVipBuy = null;
  }
}
