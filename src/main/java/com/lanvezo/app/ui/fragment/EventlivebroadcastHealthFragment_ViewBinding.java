/*
 * Butter Knife binding for EventlivebroadcastHealthFragment. It finds two RecyclerViews and the
 * empty-state container, icon and text in source, and assigns them to the fragment's fields;
 * unbind sets them to null again. No click handlers are wired here.
 */
package com.lanvezo.app.ui.fragment;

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

public class EventlivebroadcastHealthFragment_ViewBinding implements Unbinder {
  public EventlivebroadcastHealthFragment target;

  @UiThread
  public EventlivebroadcastHealthFragment_ViewBinding(EventlivebroadcastHealthFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its view is missing from source or has another type.
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventlivebroadcastHealthFragment target = this.target;
    // A repeat unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_time = null;
    target.rv_content = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
  }
}
