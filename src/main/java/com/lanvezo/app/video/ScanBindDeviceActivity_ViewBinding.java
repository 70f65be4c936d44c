/*
 * Binds the scanner view and close button of a ScanBindDeviceActivity to its fields, and clears
 * both again on unbind. findRequiredViewAsType throws when either id is missing or has another
 * type. unbind may run only once, since a second call throws IllegalStateException.
 */
package com.lanvezo.app.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.CusScanView;

public class ScanBindDeviceActivity_ViewBinding implements Unbinder {
  public ScanBindDeviceActivity target;

  @UiThread
  public ScanBindDeviceActivity_ViewBinding(ScanBindDeviceActivity target) {
    // Looks views up in the whole decor view, so the content view must be set first, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBindDeviceActivity_ViewBinding(ScanBindDeviceActivity target, View source) {
    this.target = target;

    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", CusScanView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBindDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.ivClose = null;
  }
}
