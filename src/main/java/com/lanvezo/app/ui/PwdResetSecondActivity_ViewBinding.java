/*
 * Looks up six views of a PwdResetSecondActivity by resource id and stores them in its fields, and
 * unbind clears them again. The one-argument constructor searches the activity's window decor
 * view, and the two-argument form searches any root it is given. Every lookup is required, so a
 * missing id or a view of the wrong type throws during binding, before any later field is set.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.ActivationCodeSix;

public class PwdResetSecondActivity_ViewBinding implements Unbinder {
  public PwdResetSecondActivity target;

  @UiThread
  public PwdResetSecondActivity_ViewBinding(PwdResetSecondActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdResetSecondActivity_ViewBinding(PwdResetSecondActivity target, View source) {
    this.target = target;

    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCodeSix.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdResetSecondActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared before the
    // fields, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
    target.tv_tip = null;
    target.tv_code = null;
  }
}
