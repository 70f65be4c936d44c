/*
 * Binds views from an EduLiveFragment layout to the fragment's fields by resource id, and later
 * releases them. Only ll_no gets a click listener, which forwards debounced clicks to onViewClick.
 * unbind must follow construction at most once: it nulls each bound field, detaches that listener
 * and throws IllegalStateException if already run.
 */
package com.lanvezo.app.ui.fragment.edufragment;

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
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

public class EduLiveFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a repeated unbind detects this and throws.
   */
  public EduLiveFragment fragment;

  /**
   * Holds ll_no separately so unbind can still reach it after nulling fragment.ll_no.
   */
  public View llNoView;

  @UiThread
  public EduLiveFragment_ViewBinding(final EduLiveFragment fragment, View source) {
    this.fragment = fragment;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view's
    // class does not match.
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", EduIjkVideoPlayControl.class);
    fragment.rl_mv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rl_mv'", RelativeLayout.class);
    fragment.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    fragment.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    // One untyped lookup serves as the field value, the stored reference and the click target.
    View view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    fragment.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // The debouncing listener drops taps arriving right after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClick(v);
      }
    });
    fragment.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    fragment.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    fragment.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    fragment.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
    // The field name differs from its resource id, rv.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    fragment.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    fragment.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EduLiveFragment target = fragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    fragment = null;

    target.tv_title = null;
    target.mv = null;
    target.rl_mv = null;
    target.ll_tip = null;
    target.rl_tip = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.ll_error = null;
    target.rv_date = null;
    target.mRecyclerView = null;
    target.tv_play = null;
    target.iv_select = null;

    // Removing the listener releases the anonymous class's captured fragment reference.
    llNoView.setOnClickListener(null);
    llNoView = null;
  }
}
