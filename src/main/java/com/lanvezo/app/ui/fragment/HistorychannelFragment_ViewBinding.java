/*
 * Wires HistorychannelFragment to its inflated layout: the constructor finds each required view by
 * id, casts it into the fragment's public fields, and attaches debounced click listeners that all
 * forward to onViewClick. unbind undoes this once by nulling the fields and detaching the
 * listeners, and it throws if called again.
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

/**
 * Provide views to {@link HistorychannelFragment}
 */
public class HistorychannelFragment_ViewBinding implements
    Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as cleared.
   */
  public HistorychannelFragment target;

  /**
   * Views with click listeners are kept so that unbind can detach those listeners.
   */
  public View llNoView;

  public View tvAllView;

  public View lindelView;

  @UiThread
  public HistorychannelFragment_ViewBinding(final HistorychannelFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a changed layout fails at bind time.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // The view is looked up once and used for the field, the listener and llNoView.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // lindel gets no field; it is looked up only so the delete click can be attached.
    view = Utils.findRequiredView(source, R.id.lindel, "method 'onViewClick'");
    lindelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HistorychannelFragment target = this.target;
    // A second unbind reaches this throw, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.lin_bottom = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.tv_all = null;

    // Detaching the listeners stops the views from keeping references back to the fragment.
    llNoView.setOnClickListener(null);
    llNoView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    lindelView.setOnClickListener(null);
    lindelView = null;

  }
}
