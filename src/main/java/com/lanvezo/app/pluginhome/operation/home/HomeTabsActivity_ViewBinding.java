/*
 * Finds the three views that the activity marks with @BindView and assigns them to its fields.
 * ButterKnife.bind(this) in onCreate creates this object, and unbind clears those fields again.
 */
package com.lanvezo.app.pluginhome.operation.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class HomeTabsActivity_ViewBinding implements Unbinder {
  private HomeTabsActivity target;

  @UiThread
  public HomeTabsActivity_ViewBinding(HomeTabsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeTabsActivity_ViewBinding(HomeTabsActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.logo = null;
    target.back = null;
  }
}
