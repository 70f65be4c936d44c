/*
 * Binds CancellationaccountActivity's tv_xy field and wires three views, tv_xy, iv_back and
 * tv_cancellation, to onViewClick through debouncing listeners. Each click view is kept so unbind
 * can detach it. unbind clears the field and all three listeners, and it throws if the binding was
 * already cleared.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CancellationaccountActivity_ViewBinding implements Unbinder {
  public CancellationaccountActivity target;

  public View viewTvXy;

  public View viewIvBack;

  public View viewTvCancellation;

  @UiThread
  public CancellationaccountActivity_ViewBinding(CancellationaccountActivity target) {
    // The search starts from the window's decor view, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationaccountActivity_ViewBinding(final CancellationaccountActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_xy is both a field and a click source, so one lookup serves both and the same view is
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'onViewClick'");
    target.tv_xy = Utils.castView(view, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    viewTvXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClick'");
    viewTvCancellation = view;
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
    CancellationaccountActivity target = this.target;
    // target is nulled before cleanup, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_xy = null;

    // Detaching the listeners drops the references they hold to the activity through its captured
    // target.
    viewTvXy.setOnClickListener(null);
    viewTvXy = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancellation.setOnClickListener(null);
    viewTvCancellation = null;
  }
}
