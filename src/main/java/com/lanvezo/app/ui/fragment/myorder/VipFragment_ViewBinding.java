/*
 * Binds VipFragment's view fields to the inflated layout by id and forwards taps on ll_no to
 * onViewClick. The constructor throws if a required view is absent or has the wrong type. unbind
 * clears the fragment's view fields and the click listener so that the fragment stops holding the
 * views. It may run only once.
 */
package com.lanvezo.app.ui.fragment.myorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class VipFragment_ViewBinding implements Unbinder {
  public VipFragment target;

  /**
   * Holds the clickable view separately, because unbind nulls target.ll_no before it detaches the
   * listener.
   */
  public View llNoView;

  @UiThread
  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The debouncing listener filters rapid repeat taps, which keeps a double tap from sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // Calling unbind a second time reaches this throw, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
