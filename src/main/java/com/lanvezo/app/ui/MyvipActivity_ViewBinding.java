/*
 * Binds 25 of MyvipActivity's view fields by id from a source view, and attaches debounced click
 * listeners to 10 views that all forward to onViewClick. Six of the clickable views are also
 * fields: ll_no, tv_confirm, tv_agreement, tv_exchange, tv_btn and tv_zdfw. Four are click targets
 * only, with no field: rl_bottom, tv_zdxf, iv_back and tv_record. unbind undoes all of this once.
 * It nulls every field, removes every listener and throws if it is called again.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.CheckBox;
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
import com.zhouwei.mzbanner.MZBannerView;

public class MyvipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind. That null value is how a repeated unbind is detected.
   */
  public MyvipActivity target;

  /**
   * Each of these ten fields keeps one clickable view, so unbind can remove its listener without
   * looking it up again.
   */
  public View llNoView;

  public View confirmView;

  public View agreementView;

  public View exchangeView;

  public View btnView;

  public View zdfwView;

  public View bottomView;

  public View zdxfView;

  public View backView;

  public View recordView;

  @UiThread
  public MyvipActivity_ViewBinding(MyvipActivity target) {
    // Uses the activity's window decor view as the root that every id lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyvipActivity_ViewBinding(final MyvipActivity target, View source) {
    this.target = target;

    View view;
    // Any id missing from the source view makes the lookup throw an IllegalStateException. The
    // quoted description, which names the field and method, goes into that message. A missing view
    // therefore fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    // castView checks that the found view is a LinearLayout before the field is assigned. A layout
    // that uses a different widget type for this id fails here.
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClick is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.rv_setmeal = Utils.findRequiredViewAsType(source, R.id.rv_setmeal, "field 'rv_setmeal'", RecyclerView.class);
    target.rl_taocan = Utils.findRequiredViewAsType(source, R.id.rl_taocan, "field 'rl_taocan'", RelativeLayout.class);
    // The banner is bound as the third-party MZBannerView type, so the layout must declare that
    // class for this id.
    target.banner_advertisement = Utils.findRequiredViewAsType(source, R.id.banner_advertisement, "field 'banner_advertisement'", MZBannerView.class);
    target.rv_privilege = Utils.findRequiredViewAsType(source, R.id.rv_privilege, "field 'rv_privilege'", RecyclerView.class);
    target.iv_quanyi = Utils.findRequiredViewAsType(source, R.id.iv_quanyi, "field 'iv_quanyi'", ImageView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rv_coupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv_coupon'", RecyclerView.class);
    // tv_confirm is kept as a field and is also a click target. Both roles share the single lookup
    // stored in view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onViewClick'");
    target.tv_exchange = Utils.castView(view, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These text and image views are display-only. They are bound as fields but get no listener.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_userimage = Utils.findRequiredViewAsType(source, R.id.iv_userimage, "field 'iv_userimage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_topvipimg = Utils.findRequiredViewAsType(source, R.id.iv_topvipimg, "field 'iv_topvipimg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_nk = Utils.findRequiredViewAsType(source, R.id.iv_nk, "field 'iv_nk'", ImageView.class);
    target.tv_tc_describe = Utils.findRequiredViewAsType(source, R.id.tv_tc_describe, "field 'tv_tc_describe'", TextView.class);
    target.lin_tc_describe = Utils.findRequiredViewAsType(source, R.id.lin_tc_describe, "field 'lin_tc_describe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zdfw, "field 'tv_zdfw' and method 'onViewClick'");
    target.tv_zdfw = Utils.castView(view, R.id.tv_zdfw, "field 'tv_zdfw'", TextView.class);
    zdfwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_zdfw = Utils.findRequiredViewAsType(source, R.id.ll_zdfw, "field 'll_zdfw'", LinearLayout.class);
    // The checkbox gets no click listener from this class. Any check of its state happens in the
    // activity's own code.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // rl_bottom is bound only for its click. The description names just the method, and the
    // activity receives no field for it.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onViewClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zdxf, "method 'onViewClick'");
    zdxfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back button is a click-only binding as well. onViewClick tells the targets apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onViewClick'");
    recordView = view;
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
    MyvipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means that a call which fails later still counts as
    // unbound.
    this.target = null;

    // The 25 fields are nulled in the same order they were bound, so the activity stops holding
    // its views after unbind.
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.rv_setmeal = null;
    target.rl_taocan = null;
    target.banner_advertisement = null;
    target.rv_privilege = null;
    target.iv_quanyi = null;
    target.rv_content = null;
    target.rv_coupon = null;
    target.tv_confirm = null;
    target.tv_agreement = null;
    target.tv_exchange = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_userimage = null;
    target.tv_btn = null;
    target.iv_topvipimg = null;
    target.tv_title = null;
    target.iv_nk = null;
    target.tv_tc_describe = null;
    target.lin_tc_describe = null;
    target.tv_zdfw = null;
    target.ll_zdfw = null;
    target.checkbox = null;

    // Each listener is an anonymous class that captures target. Removing it breaks the view's
    // reference back to the activity, and nulling the field releases the view from this binding.
    llNoView.setOnClickListener(null);
    llNoView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    agreementView.setOnClickListener(null);
    agreementView = null;

    exchangeView.setOnClickListener(null);
    exchangeView = null;

    btnView.setOnClickListener(null);
    btnView = null;

    zdfwView.setOnClickListener(null);
    zdfwView = null;

    bottomView.setOnClickListener(null);
    bottomView = null;

    zdxfView.setOnClickListener(null);
    zdxfView = null;

    backView.setOnClickListener(null);
    backView = null;

    // recordView is the last of the ten held views. After this line, the binding keeps no
    // references to the activity or to any of its views.
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
