/*
 * Binds PgcCollectFragment's fields to views in the inflated layout and sends clicks on ll_no and
 * iv_search to its onViewClick, which reloads or searches depending on the view id. It follows
 * ButterKnife's Unbinder contract: the constructor runs on the UI thread once the layout exists.
 * unbind clears the fragment's view fields and both listeners, and throws if called again. Every
 * id looked up must exist in the layout with the stated type.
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
import com.github.fastshape.MyEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PgcCollectFragment_ViewBinding implements Unbinder {
  public PgcCollectFragment target;

  public View llNoView;

  /**
   * iv_search has no fragment field; this reference exists only so unbind can remove its listener.
   */
  public View searchView;

  @UiThread
  public PgcCollectFragment_ViewBinding(final PgcCollectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // tv_all is bound as a plain field here, with no click listener.
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // Must be a MyEditText, because the fragment sets its clear icon and right-click listener.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
    searchView = view;
    // The debounced listener forwards the view, and onViewClick's case for R.id.iv_search runs the
    // search.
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
    PgcCollectFragment target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails here.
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
    target.edit_search = null;

    // Detaching the listeners removes their captured fragment reference from the views.
    llNoView.setOnClickListener(null);
    llNoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
