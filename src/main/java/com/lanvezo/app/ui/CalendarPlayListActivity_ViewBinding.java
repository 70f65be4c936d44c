/*
 * Binds the calendar play-list screen's views to CalendarPlayListActivity's fields and sends taps
 * on four views to its single onViewClick, which must tell them apart by view id. ll_left and
 * ll_right are both fields and click targets, rl_back and ll_today are click targets only, and the
 * other views, including the two enable layouts, are fields only. Each click view is kept in its
 * own field so unbind can detach it; unbind clears all eleven fields and four listeners and can
 * run only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CalendarPlayListActivity_ViewBinding implements Unbinder {
  public CalendarPlayListActivity target;

  public View llLeftView;

  public View llRightView;

  public View rlBackView;

  public View llTodayView;

  @UiThread
  public CalendarPlayListActivity_ViewBinding(CalendarPlayListActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarPlayListActivity_ViewBinding(final CalendarPlayListActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing from the layout or the view has another type.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rv_calendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rv_calendar'", RecyclerView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.iv_back_no = Utils.findRequiredViewAsType(source, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
    // One lookup serves both the field and the listener, so ll_left is cast for the activity and
    // also kept in llLeftView.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'onViewClick'");
    target.ll_left = Utils.castView(view, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'onViewClick'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The enable layouts are bound as fields only, with no listener attached here.
    target.ll_left_enable = Utils.findRequiredViewAsType(source, R.id.ll_left_enable, "field 'll_left_enable'", LinearLayout.class);
    target.ll_right_enable = Utils.findRequiredViewAsType(source, R.id.ll_right_enable, "field 'll_right_enable'", LinearLayout.class);
    // rl_back has no field on the activity; rlBackView is its only reference and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_today, "method 'onViewClick'");
    llTodayView = view;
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
    CalendarPlayListActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.rv_calendar = null;
    target.rv_list = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.iv_back_no = null;
    target.ll_left = null;
    target.ll_right = null;
    target.ll_left_enable = null;
    target.ll_right_enable = null;

    // Each listener holds the activity, so removing them keeps the views from pointing at it after
    // unbind.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llTodayView.setOnClickListener(null);
    llTodayView = null;
  }
}
