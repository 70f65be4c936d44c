/*
 * Binds the avatar, name, phone, input and submit views of an ExchangeActivity to its fields and
 * sends clicks on the submit, back and feedback views to onViewClick. The lookups run under a
 * given root view. unbind clears the fields, removes the three listeners and throws if called
 * again.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  public ExchangeActivity target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners, which
   * capture the target.
   */
  public View viewIvBack;

  public View viewIvSub;

  public View viewTvFeedback;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // With the decor view as root, the activity's layout must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // The submit view is both a field on the target and a click source, so it is cast to ImageView
    // and also given a listener; the back and feedback views below are click sources only.
    view = Utils.findRequiredView(source, R.id.iv_sub, "field 'iv_sub' and method 'onViewClick'");
    target.iv_sub = Utils.castView(view, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    viewIvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClick'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // A null target means unbind already ran; clearing this.target first makes any second call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.edit = null;
    target.iv_sub = null;

    viewIvSub.setOnClickListener(null);
    viewIvSub = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
  }
}
