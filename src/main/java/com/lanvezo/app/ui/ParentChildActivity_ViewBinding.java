/*
 * Wires the parent-child screen. The back layout and the title text go into the activity's fields,
 * and the back and search layouts forward debounced clicks to its onViewClick. unbind undoes this
 * and may run only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class ParentChildActivity_ViewBinding implements Unbinder {
  public ParentChildActivity target;

  public View viewBack;

  public View viewSearch;

  @UiThread
  public ParentChildActivity_ViewBinding(ParentChildActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentChildActivity_ViewBinding(final ParentChildActivity target, View source) {
    this.target = target;

    View view;
    // The back layout is both a field and a click source, so it is found once and cast. The search
    // layout is only a click source and is kept here solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
    viewSearch = view;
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
    ParentChildActivity target = this.target;
    // Throws on a second call, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_title = null;

    // Removing the listeners releases their hold on the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
