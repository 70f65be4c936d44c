/*
 * Connects MatchFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it in the fragment's fields. It also attaches debounced
 * click listeners to nine views, and every one of them forwards to the fragment's single
 * onViewClick method. Views that carry a listener are also kept in this object's own fields, so
 * unbind can detach them later. The constructor runs on the UI thread once the layout exists;
 * unbind runs once when that view is torn down, and a second call throws.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zhouwei.mzbanner.MZBannerView;

public class MatchFragment_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in. It stays non-null until unbind sets it to null, and that
   * null is how unbind detects a second call.
   */
  public MatchFragment fragment;

  /**
   * Kept so unbind can remove this view's listener. unbind nulls the fragment's own iv_shouqi
   * field before it reaches the listeners, so it cannot rely on that field.
   */
  public View shouqiView;

  public View tjscView;

  /**
   * From here down the views have no field in the fragment and are bound only for their click.
   * This object therefore holds the only reference through which their listeners can be removed.
   */
  public View titleOneView;

  public View tvAllView;

  public View linAllView;

  public View tvAllOneView;

  public View linAllOneView;

  public View tvCaijingAllView;

  public View linCaijingAllView;

  /**
   * Fails fast. findRequiredView throws IllegalStateException when an id is missing from source,
   * and findRequiredViewAsType or castView throw when the view is not of the stated class. The
   * quoted description, for example "field 'iv_shouqi' and method 'onViewClick'", is what the
   * message names, so a layout edit that drops or retypes a view fails here instead of leaving a
   * null field.
   */
  @UiThread
  public MatchFragment_ViewBinding(final MatchFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    fragment.rl_topone = Utils.findRequiredViewAsType(source, R.id.rl_topone, "field 'rl_topone'", RelativeLayout.class);
    fragment.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    fragment.rv_topone = Utils.findRequiredViewAsType(source, R.id.rv_topone, "field 'rv_topone'", RecyclerView.class);
    fragment.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // Reused for each clickable view. The view is fetched untyped first so the same View can be
    // both cast into a field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_shouqi, "field 'iv_shouqi' and method 'onViewClick'");
    fragment.iv_shouqi = Utils.castView(view, R.id.iv_shouqi, "field 'iv_shouqi'", ImageView.class);
    shouqiView = view;
    // The debounced listener passes a click on only if no other debounced click was accepted since
    // the last reset posted to the main thread. A fast double tap therefore calls onViewClick
    // once. The anonymous class captures the final fragment parameter, so the view keeps the
    // fragment reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tjsc, "field 'iv_tjsc' and method 'onViewClick'");
    fragment.iv_tjsc = Utils.castView(view, R.id.iv_tjsc, "field 'iv_tjsc'", ImageView.class);
    tjscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    fragment.rv_caijing = Utils.findRequiredViewAsType(source, R.id.rv_caijing, "field 'rv_caijing'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    fragment.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    fragment.banner_advertisement = Utils.findRequiredViewAsType(source, R.id.banner_advertisement, "field 'banner_advertisement'", MZBannerView.class);
    fragment.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    fragment.rv_jgw = Utils.findRequiredViewAsType(source, R.id.rv_jgw, "field 'rv_jgw'", RecyclerView.class);
    fragment.ll_water = Utils.findRequiredViewAsType(source, R.id.ll_water, "field 'll_water'", LinearLayout.class);
    // No fragment field exists for this id, so the description names only the method. The tapped
    // View is passed through, which is how the single handler learns which of the nine views was
    // clicked.
    view = Utils.findRequiredView(source, R.id.rl_titleone, "method 'onViewClick'");
    titleOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClick'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_all, "method 'onViewClick'");
    linAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allone, "method 'onViewClick'");
    tvAllOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_allone, "method 'onViewClick'");
    linAllOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caijingall, "method 'onViewClick'");
    tvCaijingAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_caijingall, "method 'onViewClick'");
    linCaijingAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
  }

  /**
   * May be called only once per binding, because this.fragment is cleared before any other work
   * and a repeated call throws at the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    MatchFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling these fields releases the view tree from the fragment, so the tree can be collected
    // while the fragment instance itself stays alive. Fragment code that reads them afterwards
    // sees null.
    fragment.rl_top = null;
    fragment.rl_topone = null;
    fragment.rv_top = null;
    fragment.rv_topone = null;
    fragment.rv_content = null;
    fragment.iv_shouqi = null;
    fragment.iv_tjsc = null;
    fragment.nesv = null;
    fragment.rv_caijing = null;
    fragment.refreshLayout = null;
    fragment.rv_tab = null;
    fragment.banner_advertisement = null;
    fragment.ll_no = null;
    fragment.iv_no = null;
    fragment.tv_no = null;
    fragment.rv_jgw = null;
    fragment.ll_water = null;

    // Removing each listener drops the view's reference to an anonymous listener that captured the
    // fragment. The local fragment variable, not the already-null field, is what the lines above
    // used.
    shouqiView.setOnClickListener(null);
    shouqiView = null;
    tjscView.setOnClickListener(null);
    tjscView = null;
    titleOneView.setOnClickListener(null);
    titleOneView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    linAllView.setOnClickListener(null);
    linAllView = null;
    tvAllOneView.setOnClickListener(null);
    tvAllOneView = null;
    linAllOneView.setOnClickListener(null);
    linAllOneView = null;
    tvCaijingAllView.setOnClickListener(null);
    tvCaijingAllView = null;
    linCaijingAllView.setOnClickListener(null);
    linCaijingAllView = null;
  }
}
