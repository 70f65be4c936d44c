/*
 * Binds AppearancesettingsActivity's eight image and text views and connects img_back, lin_black,
 * lin_white, lin_shoudong and lin_xitong to onViewClick with debouncing listeners. The five
 * clickable rows have no activity field. They are kept here only so unbind can remove their
 * listeners. unbind nulls the eight fields and those listeners, and throws if it is called again.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class AppearancesettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public AppearancesettingsActivity target;

  public View viewBack;

  public View viewBlack;

  public View viewWhite;

  public View viewShoudong;

  public View viewXitong;

  /**
   * Uses the window's decor view as the root, so setContentView must have run first, or the
   * required lookups throw.
   */
  @UiThread
  public AppearancesettingsActivity_ViewBinding(AppearancesettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view lookup is required: a missing id throws, with a message naming the field or method.
   * Each click listener is debounced and calls onViewClick with the clicked view.
   */
  @UiThread
  public AppearancesettingsActivity_ViewBinding(final AppearancesettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_shoudong = Utils.findRequiredViewAsType(source, R.id.iv_shoudong, "field 'iv_shoudong'", ImageView.class);
    target.iv_xitong = Utils.findRequiredViewAsType(source, R.id.iv_xitong, "field 'iv_xitong'", ImageView.class);
    target.iv_black = Utils.findRequiredViewAsType(source, R.id.iv_black, "field 'iv_black'", ImageView.class);
    target.iv_white = Utils.findRequiredViewAsType(source, R.id.iv_white, "field 'iv_white'", ImageView.class);
    target.iv_white_line = Utils.findRequiredViewAsType(source, R.id.iv_white_line, "field 'iv_white_line'", ImageView.class);
    target.iv_black_line = Utils.findRequiredViewAsType(source, R.id.iv_black_line, "field 'iv_black_line'", ImageView.class);
    target.tv_black = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tv_black'", TextView.class);
    target.tv_white = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'tv_white'", TextView.class);
    // Each clickable row is stored in its own field before its listener is set, because unbind
    // reads those fields.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_black, "method 'onViewClick'");
    viewBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_white, "method 'onViewClick'");
    viewWhite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shoudong, "method 'onViewClick'");
    viewShoudong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xitong, "method 'onViewClick'");
    viewXitong = view;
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
    AppearancesettingsActivity target = this.target;
    // A second call throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shoudong = null;
    target.iv_xitong = null;
    target.iv_black = null;
    target.iv_white = null;
    target.iv_white_line = null;
    target.iv_black_line = null;
    target.tv_black = null;
    target.tv_white = null;

    // Clearing each kept view's listener drops its reference to the activity before the view field
    // itself is nulled.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBlack.setOnClickListener(null);
    viewBlack = null;
    viewWhite.setOnClickListener(null);
    viewWhite = null;
    viewShoudong.setOnClickListener(null);
    viewShoudong = null;
    viewXitong.setOnClickListener(null);
    viewXitong = null;
  }
}
