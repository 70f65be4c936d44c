/*
 * Connects SheetFragment to its inflated layout. The constructor fills the fragment's view fields
 * and attaches debounced click listeners to ll_no, tv_all and lindel, each of which calls
 * onViewClick. unbind undoes this by nulling the fragment's fields and detaching the listeners,
 * and only one call to it succeeds.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SheetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a second call.
   */
  public SheetFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  public View llNoView;

  public View tvAllView;

  public View lindelView;

  @UiThread
  public SheetFragment_ViewBinding(final SheetFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    View view;
    // A required lookup throws if the layout lacks ll_no, and the message names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // lindel has no field in the fragment, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.lindel, "method 'onViewClick'");
    lindelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SheetFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.lin_bottom = null;
    target.tv_num = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.tv_all = null;

    // Removing the listeners stops them from calling into the fragment after it has been unbound.
    llNoView.setOnClickListener(null);
    llNoView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    lindelView.setOnClickListener(null);
    lindelView = null;
  }
}
