/*
 * Binds the four view fields of PwdModifyThirdActivity to views under a given root and clears them
 * on unbind; newPwd is not a view, so the activity sets it itself. The single-argument constructor
 * searches the window's decor view, so it must run after setContentView. Any missing or wrongly
 * typed view throws, with the field name in the message.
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

public class PwdModifyThirdActivity_ViewBinding implements Unbinder {
  public PwdModifyThirdActivity target;

  @UiThread
  public PwdModifyThirdActivity_ViewBinding(PwdModifyThirdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdModifyThirdActivity_ViewBinding(PwdModifyThirdActivity target, View source) {
    this.target = target;

    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdModifyThirdActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields, so the binding no longer
    // refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
  }
}
