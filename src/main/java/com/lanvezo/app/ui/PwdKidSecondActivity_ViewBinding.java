/*
 * Links PwdKidSecondActivity's four view fields to views found by id. unbind() nulls them and the
 * activity reference, and throws on a repeated call.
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

public class PwdKidSecondActivity_ViewBinding implements Unbinder {
  public PwdKidSecondActivity activity;

  @UiThread
  public PwdKidSecondActivity_ViewBinding(PwdKidSecondActivity activity) {
    // Looks up views from the decor view, so the layout has to be set before this constructor
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PwdKidSecondActivity_ViewBinding(PwdKidSecondActivity activity, View source) {
    this.activity = activity;

    activity.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    activity.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    activity.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdKidSecondActivity target = this.activity;
    // A null activity means an earlier unbind() already cleared everything.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so any further unbind() call throws.
    this.activity = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
  }
}
