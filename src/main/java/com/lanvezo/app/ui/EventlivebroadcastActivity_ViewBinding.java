/*
 * Binds the title, tab layout and pager of an EventlivebroadcastActivity to its fields and sends
 * clicks on the back view to onViewClick; unbind clears those fields, removes the listener and
 * throws if the binding was already cleared.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;

public class EventlivebroadcastActivity_ViewBinding implements Unbinder {
  public EventlivebroadcastActivity target;

  /**
   * Kept only so unbind can detach the listener, since the back view has no field on the target.
   */
  public View viewIvBack;

  @UiThread
  public EventlivebroadcastActivity_ViewBinding(EventlivebroadcastActivity target) {
    // With the decor view as root, the activity's layout must already be set or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventlivebroadcastActivity_ViewBinding(final EventlivebroadcastActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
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
    EventlivebroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tab_layout = null;
    target.viewPager = null;

    // The listener captures target, so it is removed before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
