/*
 * Connects SplashActivity's three view fields to the views with matching ids and clears them again
 * on unbind.
 */
package com.lanvezo.app.host.splash;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit view, the activity's decor view is searched, which covers the whole
    // window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type; the quoted field name labels the
    // error when it doesn't.
    target.adImageView = Utils.findRequiredViewAsType(source, R.id.adImageView, "field 'adImageView'", ImageView.class);
    target.adTimeTxt = Utils.findRequiredViewAsType(source, R.id.ad_time_textview, "field 'adTimeTxt'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind is rejected, since the target reference is dropped after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImageView = null;
    target.adTimeTxt = null;
    target.layoutAd = null;
  }
}
