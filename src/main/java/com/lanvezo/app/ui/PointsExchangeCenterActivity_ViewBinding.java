/*
 * Binds seven view fields of PointsExchangeCenterActivity and sends clicks on tv_subtitle and
 * iv_back to its onViewClick through debouncing listeners. These two ids are the cases that method
 * switches on. unbind clears the fields and detaches both listeners, and only one unbind call is
 * allowed.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.NoScrollViewPagertwo;

public class PointsExchangeCenterActivity_ViewBinding implements Unbinder {
  public PointsExchangeCenterActivity target;

  public View viewTvSubtitle;

  /**
   * iv_back has no field on the target, so this handle is the only reference that unbind can use
   * to remove its listener.
   */
  public View viewIvBack;

  @UiThread
  public PointsExchangeCenterActivity_ViewBinding(PointsExchangeCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsExchangeCenterActivity_ViewBinding(final PointsExchangeCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the tv_subtitle field and its click listener. The description names
    // both uses in the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "field 'tv_subtitle' and method 'onViewClick'");
    target.tv_subtitle = Utils.castView(view, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    viewTvSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The layout id vp fills the field viewPager, and the view must really be a
    // NoScrollViewPagertwo or the lookup throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPagertwo.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", XTabLayout.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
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
    PointsExchangeCenterActivity target = this.target;
    // A second unbind throws because target is nulled on the first call before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_subtitle = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // The views outlive the binding in the tree, so their listeners are removed explicitly to stop
    // clicks from reaching the old activity.
    viewTvSubtitle.setOnClickListener(null);
    viewTvSubtitle = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
