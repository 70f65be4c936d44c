/*
 * Binds CardrollActivity's tab layout, pager and title fields and sends clicks on text_right and
 * img_back to onViewClick through debouncing listeners. unbind clears those fields, detaches both
 * listeners and throws on a second call.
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

import com.lanvezo.app.R;
import com.google.android.material.tabs.TabLayout;

public class CardrollActivity_ViewBinding implements Unbinder {
  public CardrollActivity target;

  public View viewTextRight;

  public View viewImgBack;

  @UiThread
  public CardrollActivity_ViewBinding(CardrollActivity target) {
    // Lookups start from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardrollActivity_ViewBinding(final CardrollActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws IllegalStateException here with the quoted
    // field name.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // text_right and img_back have no activity field; they are kept only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClick'");
    viewTextRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardrollActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;
    target.title = null;

    // Removing the listeners drops their captured references to the activity.
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
