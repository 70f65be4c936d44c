/*
 * Wires a ComprehensiveFragment to its inflated layout: the constructor looks up each required
 * view in the source hierarchy, stores it into the fragment's fields, and routes clicks from seven
 * views to the fragment's single onViewClick handler. Every lookup throws if the id is absent or
 * the view has an unexpected type, so a layout mismatch fails when binding starts, not later on
 * first use. The seven clickable views are also kept in this object's own fields. That lets
 * unbind, which may run only once, detach their listeners and null every fragment field it set.
 */
package com.lanvezo.app.ui.fragment.ipsearchfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyEditText;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class ComprehensiveFragment_ViewBinding implements Unbinder {
  public ComprehensiveFragment target;

  /**
   * The view fields hold the raw clickable views, even those with no matching fragment field, so
   * unbind can still reach them to remove listeners.
   */
  public View viewLlNo;

  public View viewLinGg;

  public View viewTvAllzb;

  public View viewTvExchange;

  public View viewTvCodejump;

  public View viewTvAlltwo;

  public View viewTvAllthree;

  @UiThread
  public ComprehensiveFragment_ViewBinding(final ComprehensiveFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view, because each needs both a cast into
    // a field and a listener attached.
    View view;
    // The quoted text only names the field in the exception message when the view is missing or of
    // the wrong type.
    target.rv_one = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rv_one'", RecyclerView.class);
    target.rv_two = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rv_two'", RecyclerView.class);
    target.rv_three = Utils.findRequiredViewAsType(source, R.id.rv_three, "field 'rv_three'", RecyclerView.class);
    target.rv_for = Utils.findRequiredViewAsType(source, R.id.rv_for, "field 'rv_for'", RecyclerView.class);
    target.lin_two = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'lin_two'", LinearLayout.class);
    target.lin_three = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'lin_three'", LinearLayout.class);
    target.nestv = Utils.findRequiredViewAsType(source, R.id.nestv, "field 'nestv'", NestedScrollView.class);
    // The clickable views are found and cast in two steps, so one view reference serves the field,
    // the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself. The
    // anonymous class captures the constructor's target parameter, not this.target, so it keeps
    // the fragment reachable until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.rl_gg = Utils.findRequiredViewAsType(source, R.id.rl_gg, "field 'rl_gg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_gg, "field 'lin_gg' and method 'onViewClick'");
    target.lin_gg = Utils.castView(view, R.id.lin_gg, "field 'lin_gg'", LinearLayout.class);
    viewLinGg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.lin_zb = Utils.findRequiredViewAsType(source, R.id.lin_zb, "field 'lin_zb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allzb, "field 'tv_allzb' and method 'onViewClick'");
    target.tv_allzb = Utils.castView(view, R.id.tv_allzb, "field 'tv_allzb'", TextView.class);
    viewTvAllzb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_zb = Utils.findRequiredViewAsType(source, R.id.rv_zb, "field 'rv_zb'", RecyclerView.class);
    target.lin_code = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'lin_code'", LinearLayout.class);
    target.code_search = Utils.findRequiredViewAsType(source, R.id.code_search, "field 'code_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onViewClick'");
    target.tv_exchange = Utils.castView(view, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lin_describe = Utils.findRequiredViewAsType(source, R.id.lin_describe, "field 'lin_describe'", LinearLayout.class);
    target.tv_tc_describe = Utils.findRequiredViewAsType(source, R.id.tv_tc_describe, "field 'tv_tc_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_codejump, "field 'tv_codejump' and method 'onViewClick'");
    target.tv_codejump = Utils.castView(view, R.id.tv_codejump, "field 'tv_codejump'", TextView.class);
    viewTvCodejump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_alltwo and tv_allthree bind a click handler only, with no fragment field. The saved view
    // reference is therefore the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_alltwo, "method 'onViewClick'");
    viewTvAlltwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allthree, "method 'onViewClick'");
    viewTvAllthree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local first lets the guard reject a second unbind with an
    // IllegalStateException before anything is touched.
    ComprehensiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fragment fields makes any further unbind call fail, even if
    // clearing the fields throws partway.
    this.target = null;

    // Nulling each fragment field drops its references into the view hierarchy, so the views can
    // be released while the fragment object lives on.
    target.rv_one = null;
    target.rv_two = null;
    target.rv_three = null;
    target.rv_for = null;
    target.lin_two = null;
    target.lin_three = null;
    target.nestv = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_top = null;
    target.rl_gg = null;
    target.lin_gg = null;
    target.tv_tip = null;
    target.lin_zb = null;
    target.tv_allzb = null;
    target.rv_zb = null;
    target.lin_code = null;
    target.code_search = null;
    target.tv_exchange = null;
    target.lin_describe = null;
    target.tv_tc_describe = null;
    target.tv_codejump = null;

    // Removing each listener breaks the path from the view to the listener that captured the
    // fragment. Each saved reference is then nulled, and this object keeps no views.
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewLinGg.setOnClickListener(null);
    viewLinGg = null;
    viewTvAllzb.setOnClickListener(null);
    viewTvAllzb = null;
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewTvCodejump.setOnClickListener(null);
    viewTvCodejump = null;
    viewTvAlltwo.setOnClickListener(null);
    viewTvAlltwo = null;
    viewTvAllthree.setOnClickListener(null);
    viewTvAllthree = null;
  }
}
