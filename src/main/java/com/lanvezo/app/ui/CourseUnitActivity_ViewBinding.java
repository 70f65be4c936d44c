/*
 * Looks up each required view of the course unit screen inside a source view and assigns it to the
 * matching field of the activity. It also sends clicks on the back view to the activity's
 * onViewClick. The constructor fills the fields and keeps the back view here. unbind must then run
 * once to null those fields, detach the listener and drop the activity, and a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.ExpandPosListView;
import com.lanvezo.app.view.MyCircleProgressView;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

public class CourseUnitActivity_ViewBinding implements Unbinder {
  public CourseUnitActivity target;

  /**
   * Back view kept only so unbind can remove its click listener, since the activity has no field
   * for it.
   */
  public View viewBack;

  @UiThread
  public CourseUnitActivity_ViewBinding(CourseUnitActivity target) {
    // Searches the window's decor view, so this form only finds the views once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseUnitActivity_ViewBinding(final CourseUnitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // with the quoted text in the message. A layout missing any of these views therefore fails
    // here at bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.cirView = Utils.findRequiredViewAsType(source, R.id.cirView, "field 'cirView'", MyCircleProgressView.class);
    target.ll_semester = Utils.findRequiredViewAsType(source, R.id.ll_semester, "field 'll_semester'", LinearLayout.class);
    target.tv_semester = Utils.findRequiredViewAsType(source, R.id.tv_semester, "field 'tv_semester'", TextView.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
    target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_get_progress = Utils.findRequiredViewAsType(source, R.id.iv_get_progress, "field 'iv_get_progress'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandPosListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    viewBack = view;
    // The debouncing listener ignores a tap that comes before the previous one has been handled,
    // so a quick double tap on back reaches onViewClick once.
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
    CourseUnitActivity target = this.target;
    // Clearing target before the view fields means a second unbind sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.cirView = null;
    target.ll_semester = null;
    target.tv_semester = null;
    target.mv = null;
    target.rl_mv = null;
    target.ll_tip = null;
    target.rl_tip = null;
    target.ll_error = null;
    target.tv_play = null;
    target.iv_select = null;
    target.iv_get_progress = null;
    target.tv_course_name = null;
    target.rl_progress = null;
    target.exListView = null;

    // Removing the listener stops the back view from holding the anonymous listener, and through
    // it the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
