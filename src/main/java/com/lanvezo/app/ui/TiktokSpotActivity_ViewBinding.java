/*
 * Wires the views of a TiktokSpotActivity layout into the activity's fields and sends clicks on
 * three of them to its onViewClick, then undoes all of it on unbind. The constructor looks up each
 * view by id under the given root and fails at once on a missing or wrongly typed view. It keeps
 * the three clickable views in its own fields so unbind can detach their listeners. unbind may run
 * only once, because it clears target and a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class TiktokSpotActivity_ViewBinding implements Unbinder {
  public TiktokSpotActivity target;

  public View backView;

  public View searchView;

  public View commitView;

  @UiThread
  public TiktokSpotActivity_ViewBinding(TiktokSpotActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiktokSpotActivity_ViewBinding(final TiktokSpotActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // Kept here so unbind can still reach the view after the target's ll_back field has been
    // nulled.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onViewClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.rl_tiktok = Utils.findRequiredViewAsType(source, R.id.rl_tiktok, "field 'rl_tiktok'", RelativeLayout.class);
    target.rl_tiktok_top = Utils.findRequiredViewAsType(source, R.id.rl_tiktok_top, "field 'rl_tiktok_top'", RelativeLayout.class);
    target.ll_tiktok_bottom = Utils.findRequiredViewAsType(source, R.id.ll_tiktok_bottom, "field 'll_tiktok_bottom'", LinearLayout.class);
    target.rl_tiktok_content = Utils.findRequiredViewAsType(source, R.id.rl_tiktok_content, "field 'rl_tiktok_content'", RelativeLayout.class);
    // ll_commit has no field on the activity; only its click is bound, so commitView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_commit, "method 'onViewClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TiktokSpotActivity target = this.target;
    // Guards against a second unbind, whose listener clearing would otherwise reach fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_search = null;
    target.rl_tiktok = null;
    target.rl_tiktok_top = null;
    target.ll_tiktok_bottom = null;
    target.rl_tiktok_content = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from the views.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
