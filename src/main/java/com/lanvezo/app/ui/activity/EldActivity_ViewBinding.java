/*
 * Assigns EldActivity's background layout, ViewPager and RecyclerView from the views with matching
 * ids under the given root, failing if any is missing, and clears those fields again on unbind.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.lanvezo.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EldActivity_ViewBinding implements Unbinder {
  public EldActivity target;

  @UiThread
  public EldActivity_ViewBinding(EldActivity eldActivity) {
    this(eldActivity, eldActivity.getWindow().getDecorView());
  }

  @UiThread
  public EldActivity_ViewBinding(EldActivity eldActivity, View view) {
    this.target = eldActivity;
    eldActivity.rl_bg = Utils.findRequiredViewAsType(view, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    eldActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.vp, "field 'viewPager'", ViewPager.class);
    eldActivity.rv_main = Utils.findRequiredViewAsType(view, R.id.rv_main, "field 'rv_main'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EldActivity eldActivity = this.target;
    // The first call sets target to null, so unbinding twice throws; there is no listener to
    // detach here.
    if (eldActivity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    eldActivity.rl_bg = null;
    eldActivity.viewPager = null;
    eldActivity.rv_main = null;

  }
}
