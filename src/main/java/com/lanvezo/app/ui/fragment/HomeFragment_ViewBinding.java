/*
 * Wires HomeFragment to its inflated layout: the constructor finds twelve required views by id and
 * assigns them to the fragment's fields. The ll_no and image views also get debounced click
 * listeners that forward to onViewClick, and they are kept in llNoView and imageView. unbind nulls
 * all twelve fields and detaches both listeners, and a second call throws because target is
 * already null.
 */
package com.lanvezo.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvezo.app.R;

/**
 * Provide views to {@link HomeFragment}
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  public HomeFragment target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  public View llNoView;

  public View imageView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // layout mismatches fail when the fragment binds.
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", FrameLayout.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
    // Looked up without a type, so v_top is stored as a plain View.
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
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
    target.linyj = Utils.findRequiredViewAsType(source, R.id.linyj, "field 'linyj'", LinearLayout.class);
    target.image_chasing = Utils.findRequiredViewAsType(source, R.id.image_chasing, "field 'image_chasing'", ImageView.class);
    // One lookup serves the field, the click listener and imageView.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.imagelife = Utils.findRequiredViewAsType(source, R.id.imagelife, "field 'imagelife'", ImageView.class);
    target.imageright = Utils.findRequiredViewAsType(source, R.id.imageright, "field 'imageright'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bg = null;
    target.xRefreshView = null;
    target.mRecyclerView = null;
    target.v_top = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.linyj = null;
    target.image_chasing = null;
    target.image = null;
    target.imagelife = null;
    target.imageright = null;

    // Removing the listeners stops the views from holding the fragment once it is unbound.
    llNoView.setOnClickListener(null);
    llNoView = null;
    imageView.setOnClickListener(null);
    imageView = null;

  }
}
