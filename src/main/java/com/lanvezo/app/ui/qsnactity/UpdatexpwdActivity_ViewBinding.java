/*
 * Wires an UpdatexpwdActivity to its layout. The constructor looks up the activationCode widget
 * and the back button in the given view tree, and sends back-button clicks to the activity's
 * onViewClick. unbind undoes both steps. The lookups must succeed before activationCode is used,
 * and unbind may run only once.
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

/**UpdatexpwdActivity控件注册*/
public class UpdatexpwdActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public UpdatexpwdActivity target;
  public View backView;

  @UiThread
  public UpdatexpwdActivity_ViewBinding(UpdatexpwdActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatexpwdActivity_ViewBinding(UpdatexpwdActivity target, View source) {
    this.target = target;

    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", QSNActivationCode.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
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
    UpdatexpwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationCode = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
