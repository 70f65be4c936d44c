/*
 * Connects CloseqsnActivity's three buttons, iv_back, tv_close and tv_updatepwd, to onViewClick
 * through debounced listeners. No fields are assigned, since the activity binds no views. Each
 * view is stored here only so unbind can clear its listener. Every lookup is required, so the
 * layout must already be set.
 */
package com.lanvezo.app.ui.qsnactity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CloseqsnActivity_ViewBinding implements Unbinder {
  public CloseqsnActivity target;

  public View iv_back;

  public View tv_close;

  public View tv_updatepwd;

  @UiThread
  public CloseqsnActivity_ViewBinding(CloseqsnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseqsnActivity_ViewBinding(final CloseqsnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClick'");
    tv_close = view;
    // Debouncing ignores a tap that comes right after another, so a double tap on tv_close does
    // not post two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updatepwd, "method 'onViewClick'");
    tv_updatepwd = view;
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
    CloseqsnActivity target = this.target;
    // Throws on a second unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    iv_back.setOnClickListener(null);
    iv_back = null;
    tv_close.setOnClickListener(null);
    tv_close = null;
    tv_updatepwd.setOnClickListener(null);
    tv_updatepwd = null;
  }
}
