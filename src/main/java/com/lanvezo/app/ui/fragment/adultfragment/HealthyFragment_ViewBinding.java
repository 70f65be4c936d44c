/*
 * Binds views from an inflated layout into a HealthyFragment and routes several clicks to its
 * onViewClick, then undoes both in unbind. The constructor assigns each found and cast view into
 * the fragment. For clickable ids it keeps its own reference and attaches a debouncing listener
 * that captures the fragment. unbind must run once after construction: it nulls the fragment's
 * fields, then detaches each listener through the kept references.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.MyCoordinatorLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import skin.support.design.widget.SkinMaterialAppBarLayout;

public class HealthyFragment_ViewBinding implements Unbinder {
  public HealthyFragment target;

  /**
   * These hold the views that got click listeners, so unbind can detach them after the fragment's
   * fields are gone; titleOneView, allView and allOneView are held only here.
   */
  public View shouqiView;

  public View tjscView;

  public View titleOneView;

  public View allView;

  public View allOneView;

  /**
   * All lookups are required, so a missing id or the wrong view class throws IllegalStateException
   * with the quoted field name in the message.
   */
  @UiThread
  public HealthyFragment_ViewBinding(HealthyFragment target, View source) {
    this.target = target;

    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rl_topone = Utils.findRequiredViewAsType(source, R.id.rl_topone, "field 'rl_topone'", RelativeLayout.class);
    target.rv_topone = Utils.findRequiredViewAsType(source, R.id.rv_topone, "field 'rv_topone'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    View view;
    // Found first and then cast, because the same view both fills iv_shouqi and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_shouqi, "field 'iv_shouqi' and method 'onViewClick'");
    target.iv_shouqi = Utils.castView(view, R.id.iv_shouqi, "field 'iv_shouqi'", ImageView.class);
    shouqiView = view;
    // Each listener calls the same onViewClick, so the fragment must branch on v's id; the
    // listener keeps the captured target alive until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tjsc, "field 'iv_tjsc' and method 'onViewClick'");
    target.iv_tjsc = Utils.castView(view, R.id.iv_tjsc, "field 'iv_tjsc'", ImageView.class);
    tjscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", SkinMaterialAppBarLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", MyCoordinatorLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", SimpleDraweeView.class);
    // Only a listener is bound here, with no fragment field, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.rl_titleone, "method 'onViewClick'");
    titleOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allone, "method 'onViewClick'");
    allOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Calling this twice throws, because the first call sets target to null before clearing
   * anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top = null;
    target.rv_top = null;
    target.rl_topone = null;
    target.rv_topone = null;
    target.rv_content = null;
    target.iv_shouqi = null;
    target.iv_tjsc = null;
    target.appbar = null;
    target.cl = null;
    target.refreshLayout = null;
    target.anim_loading = null;

    // The binding's own references are used here because the matching fragment fields were nulled
    // above; clearing each listener releases the fragment it captured.
    shouqiView.setOnClickListener(null);
    shouqiView = null;
    tjscView.setOnClickListener(null);
    tjscView = null;
    titleOneView.setOnClickListener(null);
    titleOneView = null;
    allView.setOnClickListener(null);
    allView = null;
    allOneView.setOnClickListener(null);
    allOneView = null;
  }
}
