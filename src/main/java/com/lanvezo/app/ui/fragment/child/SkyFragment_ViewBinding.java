/*
 * Binds the fragment's views to its fields by ID and routes clicks on the no-data panel to
 * onViewClick; unbind nulls those fields and detaches the listener. There is no decor-view
 * constructor, so the caller must pass the fragment's inflated root as source. Any missing or
 * wrongly typed view makes construction throw, and a second unbind throws as well.
 */
package com.lanvezo.app.ui.fragment.child;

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
import com.flyco.tablayout.CommonTabLayout;
import com.jalletia.movi.videocontrol.MoviVideoPlayControl;

public class SkyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private SkyFragment target;

  /**
   * Holds the ll_no view so unbind can remove the click listener installed on it.
   */
  private View view933;

  @UiThread
  public SkyFragment_ViewBinding(final SkyFragment target, View source) {
    this.target = target;

    View view;
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MoviVideoPlayControl.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    // ll_no serves both as a field and as a click target, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    view933 = view;
    // The debounced listener forwards at most one click per rapid burst to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder counts as unbound even if a later step throws.
    this.target = null;

    target.mv = null;
    target.tabLayout = null;
    target.rl_mv = null;
    target.ll_tip = null;
    target.tv_play = null;
    target.rl_tip = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ll_error = null;
    target.rl_tab = null;
    target.rv_child = null;
    target.mRecyclerView = null;
    target.iv_select = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    view933.setOnClickListener(null);
    view933 = null;
  }
}
