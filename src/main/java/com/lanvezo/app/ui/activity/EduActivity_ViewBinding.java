/*
 * Wires an EduActivity to its layout. It looks up three required views under the given root,
 * stores them in the activity's fields, and forwards clicks on the lin_kkone view to the
 * activity's onViewClick through a listener that suppresses rapid repeat clicks. unbind reverses
 * all of this and may run only once.
 */
package com.lanvezo.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EduActivity_ViewBinding implements Unbinder {
  public EduActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still detach the click listener after
   * it nulls target.lin_kkone.
   */
  public View linKkoneView;

  @UiThread
  public EduActivity_ViewBinding(EduActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduActivity_ViewBinding(final EduActivity target, View source) {
    this.target = target;

    View view;
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_kkone, "field 'lin_kkone' and method 'onViewClick'");
    target.lin_kkone = Utils.castView(view, R.id.lin_kkone, "field 'lin_kkone'", LinearLayout.class);
    linKkoneView = view;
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
    EduActivity target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bg = null;
    target.fragment_container = null;
    target.lin_kkone = null;

    linKkoneView.setOnClickListener(null);
    linKkoneView = null;
  }
}
