/*
 * Binds the device-binding screen's views to BindingdeviceActivity's fields and sends taps on the
 * back icon to the activity's onViewClick. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. unbind clears the same fields and
 * detaches the listener, and it can run only once per binding.
 */
package com.lanvezo.app.ui;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BindingdeviceActivity_ViewBinding implements Unbinder {
  public BindingdeviceActivity target;

  public View ivBackView;

  @UiThread
  public BindingdeviceActivity_ViewBinding(BindingdeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingdeviceActivity_ViewBinding(final BindingdeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout must contain all five ids.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // The debouncing listener ignores further taps until its reset has been posted to the main
    // thread, so a quick double tap reaches onViewClick once.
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
    BindingdeviceActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.refreshLayout = null;

    // ivBackView is kept so that this listener, which holds the activity, can be removed here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
