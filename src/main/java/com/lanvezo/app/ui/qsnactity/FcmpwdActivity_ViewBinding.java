/*
 * Binds FcmpwdActivity for ButterKnife. It assigns the required activationCode field and routes
 * debounced clicks on iv_back and tv_forgetpwd to onViewClick. Those two views are held so unbind
 * can drop their listeners after clearing the field. All lookups are required, so the layout must
 * already be set and contain each id.
 */
package com.lanvezo.app.ui.qsnactity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.QSNActivationCode;

public class FcmpwdActivity_ViewBinding implements Unbinder {
  public FcmpwdActivity target;

  public View iv_back;

  public View tv_forgetpwd;

  @UiThread
  public FcmpwdActivity_ViewBinding(FcmpwdActivity target) {
    // Uses the decor view of the activity's window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FcmpwdActivity_ViewBinding(final FcmpwdActivity target, View source) {
    this.target = target;

    View view;
    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", QSNActivationCode.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "method 'onViewClick'");
    tv_forgetpwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debounced, so a quick double tap on the link does not open ForgetpwdActivity twice.
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FcmpwdActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationCode = null;

    iv_back.setOnClickListener(null);
    iv_back = null;
    tv_forgetpwd.setOnClickListener(null);
    tv_forgetpwd = null;
  }
}
