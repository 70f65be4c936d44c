/*
 * Binds ScanLoginSecondActivity's views. The back button and the login text are found, cast to
 * their field types, stored for unbinding and given debounced listeners that call onViewClick; the
 * avatar, name and info views are only assigned to fields. unbind nulls all five fields, detaches
 * both listeners, and throws IllegalStateException if the bindings were already cleared.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ScanLoginSecondActivity_ViewBinding implements Unbinder {
  public ScanLoginSecondActivity target;

  public View backView;

  public View loginView;

  @UiThread
  public ScanLoginSecondActivity_ViewBinding(ScanLoginSecondActivity target) {
    // Uses the window's decor view as the search root by default.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginSecondActivity_ViewBinding(final ScanLoginSecondActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once and then cast separately, because the same view fills both
    // the field and the stored listener slot.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_userimage = Utils.findRequiredViewAsType(source, R.id.iv_userimage, "field 'iv_userimage'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above instead of clearing
    // the fields a second time.
    this.target = null;

    target.img_back = null;
    target.iv_userimage = null;
    target.tv_username = null;
    target.tv_info = null;
    target.tv_login = null;

    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
