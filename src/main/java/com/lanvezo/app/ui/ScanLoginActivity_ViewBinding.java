/*
 * Binds ScanLoginActivity's views: it looks up the scanner view into the activity's field and
 * attaches a debounced click listener to the back button that calls onViewClick. unbind clears the
 * field and the listener and may run only once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.lanvezo.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  public ScanLoginActivity target;

  public View backView;

  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    // With no explicit root given, views are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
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
    ScanLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
