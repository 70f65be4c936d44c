/*
 * Connects EduHomesearchActivity's annotated fields and its back-button handler to views found
 * under a root view. The one-argument constructor uses the window's decor view as that root. Each
 * lookup throws if no view has that id or if the view has the wrong type. unbind clears every
 * bound field and the back listener. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EduHomesearchActivity_ViewBinding implements Unbinder {
  public EduHomesearchActivity target;

  /**
   * Kept so unbind can detach the click listener installed on the back button.
   */
  public View viewBack;

  @UiThread
  public EduHomesearchActivity_ViewBinding(EduHomesearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduHomesearchActivity_ViewBinding(EduHomesearchActivity target, View source) {
    this.target = target;

    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.Scroll = Utils.findRequiredViewAsType(source, R.id.Scroll, "field 'Scroll'", NestedScrollView.class);
    target.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    viewBack = view;
    // The debouncing listener ignores repeat taps that come before the previous click has been
    // handled, so a quick double tap on back reaches onViewClick once.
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
    EduHomesearchActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.re = null;
    target.edit_search = null;
    target.refreshLayout = null;
    target.Scroll = null;
    target.topbg = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
