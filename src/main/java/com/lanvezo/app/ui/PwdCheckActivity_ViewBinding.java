/*
 * Links PwdCheckActivity's five view fields to views found by id. The constructor fills them, and
 * unbind() nulls them once. A second call to unbind() throws.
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

public class PwdCheckActivity_ViewBinding implements Unbinder {
  public PwdCheckActivity activity;

  @UiThread
  public PwdCheckActivity_ViewBinding(PwdCheckActivity activity) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PwdCheckActivity_ViewBinding(PwdCheckActivity activity, View source) {
    this.activity = activity;

    activity.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    activity.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    activity.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    activity.activationCode = Utils.findRequiredViewAsType(source, R.id.activationCode, "field 'activationCode'", ActivationCode.class);
    activity.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdCheckActivity target = this.activity;
    // A null activity means unbind() has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields, so any later unbind() call takes the throwing path above.
    this.activity = null;

    target.ll_bg = null;
    target.imgBack = null;
    target.textTitle = null;
    target.activationCode = null;
    target.tv_mode = null;
  }
}
