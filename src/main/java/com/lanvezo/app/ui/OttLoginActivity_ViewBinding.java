/*
 * Finds the login prompt's cancel and confirm views, stores them in the activity's fields and
 * forwards their debounced clicks to the activity's onViewClick. unbind clears the fields and
 * listeners and throws if it is called again.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class OttLoginActivity_ViewBinding implements Unbinder {
  public OttLoginActivity target;

  public View viewOk;

  public View viewCancel;

  @UiThread
  public OttLoginActivity_ViewBinding(OttLoginActivity target) {
    // Searches the whole window, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OttLoginActivity_ViewBinding(final OttLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each view is both a field and a click source, so it is found once, cast to TextView and also
    // kept here for unbind; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OttLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_ok = null;

    // Detaching the listeners drops their references to the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
