/*
 * Attaches a HelpFeedbackActivity to its layout. The constructor fills thirteen view fields on the
 * activity and sends clicks from six views to its single onViewClick. Views that are both fields
 * and clickable (ll_no, tv_progress, tv_feedback) are fetched once, and that one reference serves
 * the field, the stored copy and the listener. Every clickable view is also kept in this object so
 * that unbind can detach its listener before clearing the fields. unbind works once, then later
 * calls throw.
 */
package com.lanvezo.app.ui;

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
import com.github.fastshape.MyEditText;
import com.github.fastshape.MyLinearLayout;
import com.github.fastshape.MyTextView;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  public HelpFeedbackActivity activity;

  public View llNoView;

  public View tvProgressView;

  public View tvFeedbackView;

  public View tvOnlineView;

  public View ivBackView;

  public View ivCloseView;

  @UiThread
  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.activity = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException naming the field, and a
    // view of another class fails the same way, so the layout must hold all of these with matching
    // types.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", MyEditText.class);
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", MyLinearLayout.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.lin_associate = Utils.findRequiredViewAsType(source, R.id.lin_associate, "field 'lin_associate'", LinearLayout.class);
    target.rv_associate = Utils.findRequiredViewAsType(source, R.id.rv_associate, "field 'rv_associate'", RecyclerView.class);
    // ll_no is looked up once and reused, so the field, llNoView and the listener's view are one
    // object.
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    llNoView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", MyLinearLayout.class);
    // tv_progress and tv_feedback follow the same single-lookup pattern as ll_no, cast to
    // MyTextView.
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'tv_progress' and method 'onViewClick'");
    target.tv_progress = Utils.castView(view, R.id.tv_progress, "field 'tv_progress'", MyTextView.class);
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onViewClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", MyTextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_online, iv_back and iv_close have no field in the activity; onViewClick can tell them
    // apart only by view id.
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onViewClick'");
    tvOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    ivCloseView = view;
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
    // activity also marks whether binding is live, so a second unbind throws before anything is
    // cleared.
    HelpFeedbackActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Only the thirteen fields assigned in the constructor are cleared; the three click-only views
    // never had activity fields.
    target.edit_search = null;
    target.rv_top = null;
    target.rv_content = null;
    target.lin_search = null;
    target.lin_content = null;
    target.lin_associate = null;
    target.rv_associate = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.lin_bottom = null;
    target.tv_progress = null;
    target.tv_feedback = null;

    // Listeners go before the references so none of the six views can call onViewClick on the
    // released activity afterwards.
    llNoView.setOnClickListener(null);
    llNoView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
