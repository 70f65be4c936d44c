/*
 * Binds the four annotated view fields of PwdModifyActivity to views under a given root and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * it must run after setContentView. Each lookup throws at once if the id is missing or the view
 * has the wrong type, and the message names the field.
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
import com.lanvezo.app.view.ActivationCode;

public class PwdModifyActivity_ViewBinding implements Unbinder {
  public PwdModifyActivity target;

  @UiThread
  public PwdModifyActivity_ViewBinding(PwdModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdModifyActivity_ViewBinding(PwdModifyActivity target, View source) {
    this.target = target;

    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdModifyActivity target = this.target;
    // A second unbind call throws instead of being ignored. The target reference is cleared first,
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
  }
}
