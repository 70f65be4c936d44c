/*
 * Binds a PerformCollectFragment to its inflated layout under ButterKnife's Unbinder contract. The
 * constructor looks up each required view under the source view, stores it in the fragment's
 * fields, and sends clicks on ll_no, tv_all and lindel to the fragment's onViewClick. It keeps its
 * own references to those three clickable views so unbind can detach their listeners later.
 * Construction runs on the UI thread after the layout exists. unbind may run once; a second call
 * throws.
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

public class PerformCollectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public PerformCollectFragment target;

  /**
   * These three views are held only so unbind can remove the click listeners set in the
   * constructor.
   */
  public View llNoView;

  public View tvAllView;

  public View lindelView;

  @UiThread
  public PerformCollectFragment_ViewBinding(final PerformCollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout change fails here instead of as a later null.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The debouncing listener collapses rapid repeated taps into one call and forwards the clicked
    // view, so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // lindel has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.lindel, "method 'onViewClick'");
    lindelView = view;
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
    PerformCollectFragment target = this.target;
    // A second unbind finds target already null and fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the fragment from holding on to a destroyed view tree.
    target.rv = null;
    target.lin_bottom = null;
    target.tv_num = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.tv_all = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from the views.
    llNoView.setOnClickListener(null);
    llNoView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    lindelView.setOnClickListener(null);
    lindelView = null;
  }
}
