/*
 * Wires an UpdateypwdActivity to its layout. It looks up the activationCode widget and attaches
 * click handlers to the back and forgot-password views. Both handlers forward to the activity's
 * onViewClick, which tells them apart by view id. unbind clears the field and both listeners, and
 * may run only once.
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

/**UpdateypwdActivity控件注册*/
public class UpdateypwdActivity_ViewBinding implements Unbinder {
  public UpdateypwdActivity target;
  public View backView;
  public View forgetView;

  @UiThread
  public UpdateypwdActivity_ViewBinding(UpdateypwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateypwdActivity_ViewBinding(UpdateypwdActivity target, View source) {
    this.target = target;

    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", QSNActivationCode.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so one
    // tap cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd, "method 'onViewClick'");
    forgetView = view;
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
    UpdateypwdActivity target = this.target;
    // A null target means unbind already ran; this check makes a second call fail loudly instead
    // of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationCode = null;

    backView.setOnClickListener(null);
    backView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;

  }
}
