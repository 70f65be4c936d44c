/*
 * Butter Knife binding for ExclusiveFragment. The constructor assigns the image, text, icon and
 * icon-background views found in source to the fragment's fields and throws if any is missing.
 * unbind sets them to null and throws on a second call.
 */
package com.lanvezo.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyImageView;

public class ExclusiveFragment_ViewBinding implements Unbinder {
  public ExclusiveFragment target;

  @UiThread
  public ExclusiveFragment_ViewBinding(ExclusiveFragment target, View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.iv_log = Utils.findRequiredViewAsType(source, R.id.iv_log, "field 'iv_log'", ImageView.class);
    // Looked up as MyImageView so it matches the fragment field's type.
    target.iv_logbg = Utils.findRequiredViewAsType(source, R.id.iv_logbg, "field 'iv_logbg'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_text = null;
    target.iv_log = null;
    target.iv_logbg = null;
  }
}
