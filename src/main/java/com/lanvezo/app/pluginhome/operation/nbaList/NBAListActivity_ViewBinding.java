/*
 * Uses ButterKnife to fill NBAListActivity's title, tab layout and pager fields from views found
 * by id, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.lanvezo.app.pluginhome.operation.nbaList;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.live.LiveTabLayout;

public class NBAListActivity_ViewBinding implements Unbinder {
  private NBAListActivity target;

  @UiThread
  public NBAListActivity_ViewBinding(NBAListActivity target) {
    // Uses the activity's whole window view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBAListActivity_ViewBinding(NBAListActivity target, View source) {
    this.target = target;

    target.titileView = Utils.findRequiredViewAsType(source, R.id.titile, "field 'titileView'", CustomTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", LiveTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBAListActivity target = this.target;
    // Unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind is detected, then the three fields are
    // released.
    this.target = null;

    target.titileView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
