/*
 * Binds the view fields of MxmsdetailsActivity and routes clicks on intro, rl_intro_more and back
 * to the activity's onViewClick method. The three clickable views are kept in this object so
 * unbind can detach their listeners after nulling the activity's fields. The constructor must run
 * before unbind, and unbind may run only once.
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
import com.lanvezo.app.view.MyScrollView;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MxmsdetailsActivity_ViewBinding implements Unbinder {
  public MxmsdetailsActivity activity;

  /**
   * Kept only so unbind can remove the click listener; the activity also holds this view as intro.
   */
  public View introView;

  /**
   * back has no field on the activity, so this is the only reference used to detach its listener.
   */
  public View backView;

  public View introMoreView;

  @UiThread
  public MxmsdetailsActivity_ViewBinding(MxmsdetailsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MxmsdetailsActivity_ViewBinding(final MxmsdetailsActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    // The view is fetched untyped first because it serves both as the intro field, after the
    // checked cast, and as the click target.
    view = Utils.findRequiredView(source, R.id.intro, "field 'intro' and method 'onViewClick'");
    activity.intro = Utils.castView(view, R.id.intro, "field 'intro'", TextView.class);
    introView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so rapid taps call onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    activity.nametext = Utils.findRequiredViewAsType(source, R.id.nametext, "field 'nametext'", TextView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.imv_intro_more = Utils.findRequiredViewAsType(source, R.id.imv_intro_more, "field 'imv_intro_more'", ImageView.class);
    // Same pattern as intro: a typed field plus a stored view for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_intro_more, "field 'rl_intro_more' and method 'onViewClick'");
    activity.rl_intro_more = Utils.castView(view, R.id.rl_intro_more, "field 'rl_intro_more'", RelativeLayout.class);
    introMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
    activity.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
    activity.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    activity.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    activity.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    activity.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollView.class);
    activity.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    activity.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    activity.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    activity.ll_tip_hint = Utils.findRequiredViewAsType(source, R.id.ll_tip_hint, "field 'll_tip_hint'", LinearLayout.class);
    // Bound for its click only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Same guard as the other bindings: a second unbind throws.
    MxmsdetailsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.re = null;
    activity.intro = null;
    activity.nametext = null;
    activity.refreshLayout = null;
    activity.imv_intro_more = null;
    activity.rl_intro_more = null;
    activity.mv = null;
    activity.ll_tip = null;
    activity.rl_tip = null;
    activity.llError = null;
    activity.myScrollView = null;
    activity.ivSelect = null;
    activity.tvPlay = null;
    activity.rl_hint = null;
    activity.ll_tip_hint = null;

    // Removing the listeners stops these views from holding listeners that reference the activity
    // after unbind.
    introView.setOnClickListener(null);
    introView = null;
    introMoreView.setOnClickListener(null);
    introMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
