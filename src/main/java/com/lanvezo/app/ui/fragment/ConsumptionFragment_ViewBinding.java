/*
 * Butter Knife binding for ConsumptionFragment. The constructor finds each required view in source
 * and assigns it to the fragment's fields. It routes clicks on tv_yue and ll_no to onViewClick
 * through debouncing listeners. unbind clears those fields and detaches the listeners. initView
 * uses rv and refreshLayout without null checks, so it depends on this binding having already run.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ConsumptionFragment_ViewBinding implements Unbinder {
  public ConsumptionFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  public View tvYueView;

  public View llNoView;

  @UiThread
  public ConsumptionFragment_ViewBinding(final ConsumptionFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing from source or has another type, naming the field in the
    // message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tv_yue' and method 'onViewClick'");
    target.tv_yue = Utils.castView(view, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    tvYueView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so fast taps
    // do not open several pickers or start several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tv_yue = null;
    target.refreshLayout = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;

    // The listeners are removed so these views no longer reach back to the fragment.
    tvYueView.setOnClickListener(null);
    tvYueView = null;
    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
