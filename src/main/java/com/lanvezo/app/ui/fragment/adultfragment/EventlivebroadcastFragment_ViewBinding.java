/*
 * Binds the RecyclerViews, the empty-state views and the refresh layout from an inflated layout
 * into an EventlivebroadcastFragment, and clears them again in unbind. No click listeners are
 * attached, so unbind only nulls fields.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class EventlivebroadcastFragment_ViewBinding implements Unbinder {
  public EventlivebroadcastFragment target;

  /**
   * Every lookup is required; a missing id or a wrong view class throws IllegalStateException and
   * names the field in the message.
   */
  @UiThread
  public EventlivebroadcastFragment_ViewBinding(EventlivebroadcastFragment target, View source) {
    this.target = target;

    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  /**
   * It may run only once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    EventlivebroadcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing the fields marks the binding as used up even though the local still
    // reaches the fragment.
    this.target = null;

    target.rv_time = null;
    target.rv_content = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.refreshLayout = null;
  }
}
