/*
 * Looks up the activity's title view, tab layout and pager by id, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.lanvezo.app.pluginhome.operation.match;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.operation.live.LiveTabLayout;

public class MatchListActivity_ViewBinding implements Unbinder {
  private MatchListActivity target;

  @UiThread
  public MatchListActivity_ViewBinding(MatchListActivity target) {
    // This form searches the whole window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchListActivity_ViewBinding(MatchListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and puts the quoted
    // field name in the message.
    target.titileView = Utils.findRequiredViewAsType(source, R.id.titile, "field 'titileView'", CustomTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", LiveTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchListActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titileView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
