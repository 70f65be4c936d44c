/*
 * Connects VideoReportActivity to its layout by finding three views by id and storing them in the
 * activity's fields. It also gives tv_confirm, iv_back and ll_other a DebouncingOnClickListener
 * that forwards each click to target.onViewClick. unbind undoes this work by clearing the fields
 * and listeners.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class VideoReportActivity_ViewBinding implements Unbinder {
  public VideoReportActivity target;

  public View tvConfirmView;
  public View ivBackView;
  public View llOtherView;

  @UiThread
  public VideoReportActivity_ViewBinding(VideoReportActivity target) {
    // Searches the activity's whole window decor view for the required ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoReportActivity_ViewBinding(final VideoReportActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // tv_confirm is both stored as a field and made clickable, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // iv_back and ll_other get click handling only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "method 'onViewClick'");
    llOtherView = view;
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
    VideoReportActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv = null;
    target.tv_confirm = null;

    // Removing the listeners stops later clicks from reaching an activity whose bound fields have
    // already been cleared.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
  }
}
