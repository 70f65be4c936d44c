/*
 * Looks up the views of SceneListActivity's layout, stores them in the activity's fields, and
 * sends clicks on six of them to the activity's onViewClick. The constructor does every lookup at
 * once and fails if any required id is missing. unbind reverses this by clearing the activity's
 * view fields and detaching the listeners. The six View fields keep the clickable views so unbind
 * can still reach them. unbind may be called once after construction.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for SceneListActivity. */
public class SceneListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which treats null as proof that unbind
   * already ran.
   */
  public SceneListActivity target;

  /**
   * Each of these holds a view that got a click listener, kept so unbind can remove it; ll_select
   * is also stored on the target as a LinearLayout, the other five only here.
   */
  public View llSelectView;
  public View rlBackView;
  public View llSearchView;
  public View rlAreaView;
  public View rlTypeView;
  public View rlSortView;

  @UiThread
  public SceneListActivity_ViewBinding(SceneListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneListActivity_ViewBinding(final SceneListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because the view is needed untyped for the listener before
    // any cast.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted description appears in that error.
    target.rv_scene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scene'", RecyclerView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.iv_area = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'iv_area'", ImageView.class);
    // Looked up untyped first so the same view can be cast into the target's field and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onViewClick'");
    target.ll_select = Utils.castView(view, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    llSelectView = view;
    // The debouncing listener drops repeat clicks that arrive before it is re-enabled, so a fast
    // double tap reaches onViewClick once; it captures the final target, which is why unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    target.rv_sort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rv_sort'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    // From here on the views are only click sources, so none of them is stored on the target.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onViewClick'");
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClick'");
    rlTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort, "method 'onViewClick'");
    rlSortView = view;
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
    SceneListActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_scene = null;
    target.tv_sort = null;
    target.iv_sort = null;
    target.tv_type = null;
    target.iv_type = null;
    target.tv_area = null;
    target.iv_area = null;
    target.ll_select = null;
    target.rv_area = null;
    target.rv_type = null;
    target.rv_sort = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // Removing each listener drops its captured reference to the activity, and nulling the field
    // leaves the binding holding no views.
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    rlTypeView.setOnClickListener(null);
    rlTypeView = null;
    rlSortView.setOnClickListener(null);
    rlSortView = null;
  }
}
