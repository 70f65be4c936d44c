/*
 * Binds SpotDetailsActivity's single RecyclerView field to the view with id re and clears it in
 * unbind. The one-argument constructor searches the window's decor view, so the layout must be set
 * first. A missing id makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.lanvezo.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class SpotDetailsActivity_ViewBinding implements Unbinder {
  public SpotDetailsActivity target;

  @UiThread
  public SpotDetailsActivity_ViewBinding(SpotDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotDetailsActivity_ViewBinding(SpotDetailsActivity target, View source) {
    this.target = target;

    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
  }
}
