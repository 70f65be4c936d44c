/*
 * Binds a SongFragment's view fields to views in an inflated layout and hooks up one click
 * handler, then undoes both on unbind. The constructor looks up each view by id and writes it into
 * the fragment's fields, and the lookup fails if a view is missing or has the wrong type. The
 * ll_no view also gets a debounced listener that forwards clicks to the fragment's onViewClick.
 * unbind must run after construction and only once: it clears the fragment reference first, so a
 * second call throws, then nulls every bound field and removes the listener.
 */
package com.lanvezo.app.ui.fragment.childfragment;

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

public class SongFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private SongFragment fragment;

  /**
   * The clickable ll_no view is kept here so unbind can still reach it to remove its listener
   * after the fragment's own field has been nulled.
   */
  private View noView;

  @UiThread
  public SongFragment_ViewBinding(SongFragment fragment, View source) {
    this.fragment = fragment;
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    fragment.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    fragment.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The view is fetched once as a plain View and then cast, because it serves both as the ll_no
    // field and as the click target; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    fragment.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    noView = view;
    // The debouncing base class filters out rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClick(p0);
      }
    });
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFragment target = fragment;
    // Guard against unbinding twice, which would otherwise fail later on the already-null noView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.rv_child = null;
    target.ll_search = null;
    target.tv_title = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the view no
    // longer keeps it reachable.
    noView.setOnClickListener(null);
    noView = null;
  }
}
