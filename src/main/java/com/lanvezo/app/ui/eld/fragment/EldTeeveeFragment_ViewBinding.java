/*
 * Binds EldTeeveeFragment's tab list, tip, empty-state, child list and play views by id from the
 * inflated layout, throwing if any required view is missing or of another type. Clicks on the
 * empty view go to the fragment's onViewClick through a debouncing listener. unbind nulls all
 * eleven bound fields and removes that listener. It throws if called a second time, because the
 * first call clears target.
 */
package com.lanvezo.app.ui.eld.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class EldTeeveeFragment_ViewBinding implements Unbinder {
  public EldTeeveeFragment target;

  public View llNoView;

  @UiThread
  public EldTeeveeFragment_ViewBinding(final EldTeeveeFragment target, View source) {
    this.target = target;

    View view;
    target.rvtab = Utils.findRequiredViewAsType(source, R.id.rvtab, "field 'rvtab'", RecyclerView.class);
    target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    // ll_no is first looked up as a plain View and then cast, because the same view also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    // Keeps the reference unbind needs to detach the listener.
    llNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EldTeeveeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.rvtab = null;
    target.rl_mv = null;
    target.ll_tip = null;
    target.rl_tip = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.rl_tab = null;
    target.rv_child = null;
    target.tv_play = null;
    target.iv_select = null;

    // The listener captures target, so removing it stops the view from holding the fragment after
    // unbind.
    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
