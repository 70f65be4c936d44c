/*
 * Links PwdKidActivity's four view fields to views found by id. unbind() nulls those fields and
 * the activity reference, and throws if called a second time.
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

public class PwdKidActivity_ViewBinding implements Unbinder {
  public PwdKidActivity activity;

  @UiThread
  public PwdKidActivity_ViewBinding(PwdKidActivity activity) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PwdKidActivity_ViewBinding(PwdKidActivity activity, View source) {
    this.activity = activity;

    activity.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    activity.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    activity.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdKidActivity target = this.activity;
    // A null activity means the bindings were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulled first, so a repeated unbind() call throws instead of clearing the fields twice.
    this.activity = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
  }
}
