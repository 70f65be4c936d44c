/*
 * Connects IpsearchActivity to its layout. The constructor looks up the tab list, pager and edit
 * box into the activity's fields, and routes clicks on the back and search views to onViewClick
 * through debouncing listeners. unbind undoes this and may run only once per binding.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class IpsearchActivity_ViewBinding implements Unbinder {
  public IpsearchActivity target;

  /**
   * Kept so unbind can later detach the click listener.
   */
  public View viewIvBack;

  public View viewLinSearch;

  @UiThread
  public IpsearchActivity_ViewBinding(IpsearchActivity target) {
    // With no explicit root view, lookups search from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IpsearchActivity_ViewBinding(final IpsearchActivity target, View source) {
    this.target = target;

    View view;
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "method 'onViewClick'");
    viewLinSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IpsearchActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title = null;
    target.viewPager = null;
    target.edit = null;

    // Removing the listeners drops their references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLinSearch.setOnClickListener(null);
    viewLinSearch = null;
  }
}
