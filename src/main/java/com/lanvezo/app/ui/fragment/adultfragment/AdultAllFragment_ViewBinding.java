/*
 * Connects views from an inflated layout to fields of an AdultAllFragment and routes taps on two
 * of those views to the fragment's onViewClick. The constructor looks up every view by id, assigns
 * it to the fragment, and attaches a listener to the ll_no and iv_back views. It keeps references
 * to those two views so that unbind can later remove the listeners and clear every field it set.
 * unbind must run once, after the constructor and before the fragment's views are discarded.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AdultAllFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings were
   * already released, so a second unbind throws.
   */
  public AdultAllFragment target;

  public View llNoView;

  /**
   * iv_back has no field on the fragment, only a click handler, so this reference is the only way
   * unbind can reach it to detach the listener.
   */
  public View ivBackView;

  @UiThread
  public AdultAllFragment_ViewBinding(final AdultAllFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting its description string, if the id
    // is missing from source or the view has the wrong type, so the layout must contain all these
    // ids.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // Found and cast in two steps because the same view is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The listener holds the final target, so the view keeps the fragment reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.text_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'text_select'", TextView.class);
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    target.lin_refresh = Utils.findRequiredViewAsType(source, R.id.lin_refresh, "field 'lin_refresh'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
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
    AdultAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.ll_search = null;
    target.rv_title = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_top = null;
    target.text_select = null;
    target.nesv = null;
    target.lin_refresh = null;
    target.fl = null;

    // Removing listeners, not only nulling fields, breaks the view-to-fragment link created
    // through the captured target.
    llNoView.setOnClickListener(null);
    llNoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
