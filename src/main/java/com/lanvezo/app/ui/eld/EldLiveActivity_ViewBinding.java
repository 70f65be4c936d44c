/*
 * Binds EldLiveActivity's pager, tab strip and back button by id, each one required and
 * type-checked. On unbind it clears them once and throws IllegalStateException if called again.
 */
package com.lanvezo.app.ui.eld;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;

public class EldLiveActivity_ViewBinding implements Unbinder {
  private EldLiveActivity target;

  @UiThread
  public EldLiveActivity_ViewBinding(EldLiveActivity target) {
    // Searches the activity's whole window, so the layout must be set before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EldLiveActivity_ViewBinding(EldLiveActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.eldback = Utils.findRequiredViewAsType(source, R.id.eldback, "field 'eldback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EldLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tab = null;
    target.eldback = null;
  }
}
