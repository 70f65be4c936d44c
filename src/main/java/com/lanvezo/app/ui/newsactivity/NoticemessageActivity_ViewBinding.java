/*
 * Binds NoticemessageActivity's views. The constructor looks up rv_title and viewPager in the
 * given root, stores them on the activity, and routes back and title clicks to onViewClick through
 * debouncing listeners. unbind undoes this once; a second call throws.
 */
package com.lanvezo.app.ui.newsactivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class NoticemessageActivity_ViewBinding implements Unbinder {
  public NoticemessageActivity target;

  public View ivBackView;

  public View tvTitleView;

  @UiThread
  public NoticemessageActivity_ViewBinding(NoticemessageActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticemessageActivity_ViewBinding(final NoticemessageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type.
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // The debouncing listener drops a rapid repeat click before it reaches onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClick'");
    tvTitleView = view;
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
    NoticemessageActivity target = this.target;
    // The target reference is the only guard, so it is nulled before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title = null;
    target.viewPager = null;

    // The listeners are removed so the views stop referring to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
