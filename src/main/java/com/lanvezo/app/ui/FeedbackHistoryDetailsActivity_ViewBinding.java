/*
 * Binds FeedbackHistoryDetailsActivity's reply, detail and image views from its layout and sends
 * clicks on tv_online, the back icon and the close icon to target.onViewClick. Every lookup must
 * succeed or construction throws. unbind nulls the seven fields and detaches the three listeners,
 * and it works only once per binding.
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

public class FeedbackHistoryDetailsActivity_ViewBinding implements Unbinder {
  public FeedbackHistoryDetailsActivity target;

  public View onlineView;

  public View backView;

  public View closeView;

  @UiThread
  public FeedbackHistoryDetailsActivity_ViewBinding(FeedbackHistoryDetailsActivity target) {
    // Uses the decor view as the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackHistoryDetailsActivity_ViewBinding(final FeedbackHistoryDetailsActivity target,
      View source) {
    this.target = target;

    // Each description string appears only in the exception thrown when its id is missing or its
    // view has the wrong class.
    target.tv_hfcontent = Utils.findRequiredViewAsType(source, R.id.tv_hfcontent, "field 'tv_hfcontent'", TextView.class);
    target.rv_hf = Utils.findRequiredViewAsType(source, R.id.rv_hf, "field 'rv_hf'", RecyclerView.class);
    target.tv_lx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tv_lx'", TextView.class);
    target.tv_ms = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tv_ms'", TextView.class);
    target.tv_fktime = Utils.findRequiredViewAsType(source, R.id.tv_fktime, "field 'tv_fktime'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // tv_online is both a field and a click target, so it is found once as a plain View, cast for
    // the field and given the listener.
    View view = Utils.findRequiredView(source, R.id.tv_online, "field 'tv_online' and method 'onViewClick'");
    target.tv_online = Utils.castView(view, R.id.tv_online, "field 'tv_online'", TextView.class);
    onlineView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap on tv_online reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Back and close have no fields; backView and closeView are kept so that unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    closeView = view;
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
    FeedbackHistoryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw "Bindings already cleared.".
    this.target = null;

    target.tv_hfcontent = null;
    target.rv_hf = null;
    target.tv_lx = null;
    target.tv_ms = null;
    target.tv_fktime = null;
    target.rv = null;
    target.tv_online = null;

    // Each listener captures the target activity, so detaching the listeners stops the views from
    // keeping it reachable.
    onlineView.setOnClickListener(null);
    onlineView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
