/*
 * Binds the activity's views to its fields by ID and sends clicks on the back control to the
 * activity's onViewClick; unbind reverses both. Construction does all lookups in one pass, so a
 * missing or wrongly typed view fails at bind time. unbind must be called at most once, after
 * which the activity's view fields are null again.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.MyCircleProgressView;
import com.jalletia.movi.videocontrol.EduMoviVideoPlayControl;

public class SubjectActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private SubjectActivity target;

  /**
   * The back view has a click listener but no field on the activity, so it is kept here only so
   * that unbind can detach that listener.
   */
  private View view933;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's content
    // layout can be found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the ID is absent under source or
    // the view is not of the given type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.cirView = Utils.findRequiredViewAsType(source, R.id.cirView, "field 'cirView'", MyCircleProgressView.class);
    target.ll_semester = Utils.findRequiredViewAsType(source, R.id.ll_semester, "field 'll_semester'", LinearLayout.class);
    target.tv_semester = Utils.findRequiredViewAsType(source, R.id.tv_semester, "field 'tv_semester'", TextView.class);
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduMoviVideoPlayControl.class);
    target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view933 = view;
    // The debouncing listener drops a rapid second tap, so onViewClick runs once per burst of
    // taps.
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
    SubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so an exception while nulling fields still leaves the binder
    // marked as cleared.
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
    target.re = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the back view no
    // longer keeps it alive.
    view933.setOnClickListener(null);
    view933 = null;
  }
}
