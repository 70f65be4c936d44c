/*
 * Connects WoMusicOrderActivity's layout to its fields and sends view clicks to its handlers. The
 * constructor looks up each required view under a root view, assigns it to the activity's field,
 * and adds a debouncing click listener to clickable views. Payment views go to onClick and the
 * other clickable views go to onViewClicked. unbind must run only once: it clears the activity's
 * fields, then removes every stored listener.
 */
package com.lanvezo.app.pluginhome.operation.womusic;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class WoMusicOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees this and throws.
   */
  private WoMusicOrderActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View pay10View;
  private View pay15View;
  private View pay20View;
  private View callNumberView;
  private View verifyCodeView;
  private View refondView;
  private View cancelView;
  private View refondLayoutView;

  @UiThread
  public WoMusicOrderActivity_ViewBinding(WoMusicOrderActivity target) {
    // Uses the window's decor view as the root, so all lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WoMusicOrderActivity_ViewBinding(final WoMusicOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given field description if the ID is missing or the view
    // has the wrong type, so binding stops at the first bad view.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.pay_10, "field 'mPay10' and method 'onClick'");
    target.mPay10 = Utils.castView(view, R.id.pay_10, "field 'mPay10'", TextView.class);
    pay10View = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // the view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_15, "field 'mPay15' and method 'onClick'");
    target.mPay15 = Utils.castView(view, R.id.pay_15, "field 'mPay15'", TextView.class);
    pay15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_20, "field 'mPay20' and method 'onClick'");
    target.mPay20 = Utils.castView(view, R.id.pay_20, "field 'mPay20'", TextView.class);
    pay20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, clickable views call onViewClicked instead of onClick, so the activity tells
    // them apart by view ID.
    view = Utils.findRequiredView(source, R.id.tv_callnumber, "field 'tvCallnumber' and method 'onViewClicked'");
    target.tvCallnumber = Utils.castView(view, R.id.tv_callnumber, "field 'tvCallnumber'", TextView.class);
    callNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input field gets no listener, so no view reference is kept for it and unbind only clears
    // the activity's field.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refond, "field 'tvRefond' and method 'onViewClicked'");
    target.tvRefond = Utils.castView(view, R.id.tv_refond, "field 'tvRefond'", TextView.class);
    refondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_refond, "field 'layoutRefond' and method 'onViewClicked'");
    target.layoutRefond = Utils.castView(view, R.id.layout_refond, "field 'layoutRefond'", FrameLayout.class);
    refondLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout is bound without a click listener and, like the input field, is only
    // cleared in unbind.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoMusicOrderActivity target = this.target;
    // Guards against a double unbind, which would otherwise null-dereference the already cleared
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding stops referencing the activity even though the
    // steps below still use the local copy.
    this.target = null;

    target.mTopBar = null;
    target.mPay10 = null;
    target.mPay15 = null;
    target.mPay20 = null;
    target.tvCallnumber = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.tvRefond = null;
    target.tvCancel = null;
    target.layoutRefond = null;
    target.mSwipeRefreshLayout = null;

    // Removing each listener releases the anonymous listener, which captures the activity, from
    // the view; the stored reference is then cleared as well.
    pay10View.setOnClickListener(null);
    pay10View = null;
    pay15View.setOnClickListener(null);
    pay15View = null;
    pay20View.setOnClickListener(null);
    pay20View = null;
    callNumberView.setOnClickListener(null);
    callNumberView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    refondView.setOnClickListener(null);
    refondView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    refondLayoutView.setOnClickListener(null);
    refondLayoutView = null;
  }
}
