/*
 * Wires PointsRecordsActivity to its layout: it finds the tab RecyclerView and the ViewPager in
 * the given root view, stores them in the activity's fields, and sends back-button clicks to
 * onViewClick through a debouncing listener. unbind undoes all of this and may be called only
 * once.
 */
package com.lanvezo.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class PointsRecordsActivity_ViewBinding implements Unbinder {
  public PointsRecordsActivity target;

  public View backView;

  @UiThread
  public PointsRecordsActivity_ViewBinding(PointsRecordsActivity target) {
    // This form searches the window's decor view, which is the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsRecordsActivity_ViewBinding(final PointsRecordsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view is of another type; the quoted text names the
    // field in that error message.
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    // Kept so that unbind can detach the click listener afterwards.
    backView = view;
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
    PointsRecordsActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
