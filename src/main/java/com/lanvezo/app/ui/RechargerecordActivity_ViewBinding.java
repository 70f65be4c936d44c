/*
 * Binds RechargerecordActivity's header list and pager fields, routes clicks on the back view to
 * its onViewClick, and undoes both in unbind. The back view has no field in the activity, so it is
 * kept in ivBackView so that unbind can detach its listener.
 */
package com.lanvezo.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class RechargerecordActivity_ViewBinding implements Unbinder {
  public RechargerecordActivity target;

  public View ivBackView;

  @UiThread
  public RechargerecordActivity_ViewBinding(RechargerecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargerecordActivity_ViewBinding(final RechargerecordActivity target, View source) {
    this.target = target;

    View view;
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargerecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title = null;
    target.viewPager = null;

    // Removing the listener releases the anonymous listener that captured target, so the view no
    // longer references the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
