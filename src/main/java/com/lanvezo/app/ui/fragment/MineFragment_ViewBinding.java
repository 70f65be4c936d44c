/*
 * Wires the views of a MineFragment layout into that fragment's fields and clears them again. The
 * constructor finds each view by id under the source view, casts it to the field's type and
 * assigns it. It also attaches a debounced click listener to ll_no that forwards to the fragment's
 * onViewClick. unbind reverses this: it nulls every bound field, detaches that listener and drops
 * the target. The target doubles as the bound flag, so unbind works once per binding and a second
 * call throws.
 */
package com.lanvezo.app.ui.fragment;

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

/**
 * Binds one fragment instance for one inflated view tree. Create a new binding if the fragment's
 * view is inflated again.
 */
public class MineFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind. While it is non-null, the binding counts as live,
   * and unbind checks it to catch a repeat call.
   */
  public MineFragment target;

  /**
   * Holds the ll_no view separately from the fragment's field so that unbind can still reach it
   * and remove the click listener after nulling target.ll_no.
   */
  public View llNoView;

  /**
   * Each findRequiredView/castView pair throws if the id is absent under source or the view is not
   * of the field's type. A layout missing any of these ids therefore fails binding at the first
   * missing one, and the fields assigned before it stay set. The description string is only used
   * in that failure message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.rv_mode, "field \'rv_mode\'");
    target.rv_mode = (RecyclerView) Utils.castView(view, R.id.rv_mode, "field \'rv_mode\'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit, "field \'ll_edit\'");
    target.ll_edit = (LinearLayout) Utils.castView(view, R.id.ll_edit, "field \'ll_edit\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field \'iv_edit\'");
    target.iv_edit = (ImageView) Utils.castView(view, R.id.iv_edit, "field \'iv_edit\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_manager, "field \'tv_manager\'");
    target.tv_manager = (TextView) Utils.castView(view, R.id.tv_manager, "field \'tv_manager\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ka, "field \'iv_ka\'");
    target.iv_ka = (ImageView) Utils.castView(view, R.id.iv_ka, "field \'iv_ka\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_one, "field \'ll_one\'");
    target.ll_one = (LinearLayout) Utils.castView(view, R.id.ll_one, "field \'ll_one\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field \'ll_two\'");
    target.ll_two = (LinearLayout) Utils.castView(view, R.id.ll_two, "field \'ll_two\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field \'ll_grade\'");
    target.ll_grade = (LinearLayout) Utils.castView(view, R.id.ll_grade, "field \'ll_grade\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mcu, "field \'ll_mcu\'");
    target.ll_mcu = (LinearLayout) Utils.castView(view, R.id.ll_mcu, "field \'ll_mcu\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "field \'ll_play\'");
    target.ll_play = (LinearLayout) Utils.castView(view, R.id.ll_play, "field \'ll_play\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_answer, "field \'ll_answer\'");
    target.ll_answer = (LinearLayout) Utils.castView(view, R.id.ll_answer, "field \'ll_answer\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_please, "field \'ll_please\'");
    target.ll_please = (LinearLayout) Utils.castView(view, R.id.ll_please, "field \'ll_please\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_set, "field \'ll_set\'");
    target.ll_set = (LinearLayout) Utils.castView(view, R.id.ll_set, "field \'ll_set\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_notify, "field \'ll_notify\'");
    target.ll_notify = (LinearLayout) Utils.castView(view, R.id.ll_notify, "field \'ll_notify\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mcu, "field \'iv_mcu\'");
    target.iv_mcu = (ImageView) Utils.castView(view, R.id.iv_mcu, "field \'iv_mcu\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_mcu, "field \'tv_mcu\'");
    target.tv_mcu = (TextView) Utils.castView(view, R.id.tv_mcu, "field \'tv_mcu\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_mcu, "field \'iv_next_mcu\'");
    target.iv_next_mcu = (ImageView) Utils.castView(view, R.id.iv_next_mcu, "field \'iv_next_mcu\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field \'iv_play\'");
    target.iv_play = (ImageView) Utils.castView(view, R.id.iv_play, "field \'iv_play\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field \'tv_play\'");
    target.tv_play = (TextView) Utils.castView(view, R.id.tv_play, "field \'tv_play\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_play, "field \'iv_next_play\'");
    target.iv_next_play = (ImageView) Utils.castView(view, R.id.iv_next_play, "field \'iv_next_play\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field \'iv_set\'");
    target.iv_set = (ImageView) Utils.castView(view, R.id.iv_set, "field \'iv_set\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field \'tv_set\'");
    target.tv_set = (TextView) Utils.castView(view, R.id.tv_set, "field \'tv_set\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_set, "field \'iv_next_set\'");
    target.iv_next_set = (ImageView) Utils.castView(view, R.id.iv_next_set, "field \'iv_next_set\'", ImageView.class);
    // This description names both the field and the onViewClick method, because the same lookup
    // also backs the click listener attached below.
    view = Utils.findRequiredView(source, R.id.ll_no, "field \'ll_no\' and method \'onViewClick\'");
    target.ll_no = (LinearLayout) Utils.castView(view, R.id.ll_no, "field \'ll_no\'", LinearLayout.class);
    // Saved before the listener is attached. unbind relies on this reference being set whenever
    // target is non-null.
    llNoView = view;
    // The anonymous listener captures target, so a click forwards the clicked view to
    // target.onViewClick. The debouncing base class swallows further clicks that arrive before the
    // current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no, "field \'iv_no\'");
    target.iv_no = (ImageView) Utils.castView(view, R.id.iv_no, "field \'iv_no\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_no, "field \'tv_no\'");
    target.tv_no = (TextView) Utils.castView(view, R.id.tv_no, "field \'tv_no\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_day, "field \'tv_vip_day\'");
    target.tv_vip_day = (TextView) Utils.castView(view, R.id.tv_vip_day, "field \'tv_vip_day\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linjuan, "field \'linjuan\'");
    target.linjuan = (LinearLayout) Utils.castView(view, R.id.linjuan, "field \'linjuan\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.juantext, "field \'juantext\'");
    target.juantext = (TextView) Utils.castView(view, R.id.juantext, "field \'juantext\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.juanclose, "field \'juanclose\'");
    target.juanclose = (ImageView) Utils.castView(view, R.id.juanclose, "field \'juanclose\'", ImageView.class);
    // v_split is kept as a plain View, so no cast is needed and any view type under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.v_split, "field \'v_split\'");
    target.v_split = view;
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field \'ll_shopping\'");
    target.ll_shopping = (LinearLayout) Utils.castView(view, R.id.ll_shopping, "field \'ll_shopping\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field \'tv_shopping\'");
    target.tv_shopping = (TextView) Utils.castView(view, R.id.tv_shopping, "field \'tv_shopping\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field \'ll_feedback\'");
    target.ll_feedback = (LinearLayout) Utils.castView(view, R.id.ll_feedback, "field \'ll_feedback\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_feedback, "field \'iv_feedback\'");
    target.iv_feedback = (ImageView) Utils.castView(view, R.id.iv_feedback, "field \'iv_feedback\'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field \'tv_feedback\'");
    target.tv_feedback = (TextView) Utils.castView(view, R.id.tv_feedback, "field \'tv_feedback\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_member, "field \'ll_member\'");
    target.ll_member = (LinearLayout) Utils.castView(view, R.id.ll_member, "field \'ll_member\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field \'tv_member\'");
    target.tv_member = (TextView) Utils.castView(view, R.id.tv_member, "field \'tv_member\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_interests, "field \'ll_interests\'");
    target.ll_interests = (LinearLayout) Utils.castView(view, R.id.ll_interests, "field \'ll_interests\'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_interests, "field \'tv_interests\'");
    target.tv_interests = (TextView) Utils.castView(view, R.id.tv_interests, "field \'tv_interests\'", TextView.class);
  }

  /**
   * Callers are expected to call through to this method when overriding it. It is not idempotent:
   * the first call clears everything, and the second finds target null and throws.
   */
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so the fields can still be cleared through bound after
    // this.target is set to null.
    MineFragment bound = this.target;
    if (bound != null) {
      // Nulled before the fields, so that any later call falls into the else branch even though
      // the fields were the ones cleared.
      this.target = null;
      bound.rv_mode = null;
      bound.ll_edit = null;
      bound.iv_edit = null;
      bound.tv_manager = null;
      bound.iv_ka = null;
      bound.ll_one = null;
      bound.ll_two = null;
      bound.ll_grade = null;
      bound.ll_mcu = null;
      bound.ll_play = null;
      bound.ll_answer = null;
      bound.ll_please = null;
      bound.ll_set = null;
      bound.ll_notify = null;
      bound.iv_mcu = null;
      bound.tv_mcu = null;
      bound.iv_next_mcu = null;
      bound.iv_play = null;
      bound.tv_play = null;
      bound.iv_next_play = null;
      bound.iv_set = null;
      bound.tv_set = null;
      bound.iv_next_set = null;
      bound.ll_no = null;
      bound.iv_no = null;
      bound.tv_no = null;
      bound.tv_vip_day = null;
      bound.linjuan = null;
      bound.juantext = null;
      bound.juanclose = null;
      bound.v_split = null;
      bound.ll_shopping = null;
      bound.tv_shopping = null;
      bound.ll_feedback = null;
      bound.iv_feedback = null;
      bound.tv_feedback = null;
      bound.ll_member = null;
      bound.tv_member = null;
      bound.ll_interests = null;
      bound.tv_interests = null;
      // Removes the listener from the view itself, not just from the field. Otherwise the view
      // would keep a listener that still holds the fragment through the captured target.
      this.llNoView.setOnClickListener((View.OnClickListener)null);
      this.llNoView = null;
    } else {
      // Reached on a second unbind, or on one made after the constructor failed partway and never
      // set the binding up as live.
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
