/*
 * Binds the search screen's views to its fields and sends clicks on the back, search and cancel
 * views to the screen's onViewClick. The constructor looks up each id, assigns the matching field
 * and attaches a debouncing click listener where a click is bound. It also keeps the clickable
 * views so that unbind can remove their listeners after it nulls the screen's fields.
 */
package com.lanvezo.app.ui.eld;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;

public class EldSearchActivity_ViewBinding implements Unbinder {
  public EldSearchActivity target;

  /**
   * Kept separately because unbind must remove listeners from these views after the screen's own
   * fields are nulled.
   */
  public View backView;
  public View searchView;
  public View cancelView;

  @UiThread
  public EldSearchActivity_ViewBinding(EldSearchActivity target) {
    // Uses the decor view as the root, so every id in the screen's layout can be looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EldSearchActivity_ViewBinding(final EldSearchActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so that one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on back runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", MyEditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The cancel view has no field on the screen; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EldSearchActivity target = this.target;
    // Fails on a second call, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.recyclerView = null;

    // Detaching the listeners stops them from calling onViewClick on a screen that has been
    // unbound.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
