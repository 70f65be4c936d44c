/*
 * Connects ExclusiveActivity's view fields to the views in its layout and routes taps on the back
 * button and on both empty-state views to onViewClick. The constructor does all the lookups at
 * once and fails if a required view is absent. It keeps the clickable views so that unbind can
 * detach their listeners and null every field.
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

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.lanvezo.app.view.MultiViewPager;
import com.zhouwei.mzbanner.MZBannerView;

public class ExclusiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the binding as already cleared.
   */
  public ExclusiveActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for the two fields
   * below.
   */
  public View ivBackView;

  public View llNoView;

  public View llNoOneView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set.
   */
  @UiThread
  public ExclusiveActivity_ViewBinding(ExclusiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExclusiveActivity_ViewBinding(final ExclusiveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or, for the typed variants, if the view has a
    // different class.
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MultiViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before it forwards them to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_one, "field 'll_no_one' and method 'onViewClick'");
    target.ll_no_one = Utils.castView(view, R.id.ll_no_one, "field 'll_no_one'", LinearLayout.class);
    llNoOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.iv_no_one = Utils.findRequiredViewAsType(source, R.id.iv_no_one, "field 'iv_no_one'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_no_one = Utils.findRequiredViewAsType(source, R.id.tv_no_one, "field 'tv_no_one'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
    // iv_back has no field on the activity; only the view is kept so that its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Clears every bound field and click listener; calling it a second time throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExclusiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title = null;
    target.tab_layout = null;
    target.viewPager = null;
    target.ll_no = null;
    target.ll_no_one = null;
    target.iv_no = null;
    target.iv_no_one = null;
    target.tv_no = null;
    target.tv_no_one = null;
    target.banner = null;

    // Removing the listeners drops the references that their anonymous classes hold to the
    // activity.
    llNoView.setOnClickListener(null);
    llNoView = null;
    llNoOneView.setOnClickListener(null);
    llNoOneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
