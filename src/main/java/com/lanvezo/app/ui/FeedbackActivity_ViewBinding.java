/*
 * Binds FeedbackActivity's view fields to the views in its layout and sends clicks on four of them
 * to target.onViewClick. The constructor writes each field straight into the target activity
 * through Butter Knife's lookup helpers. The layout must already be set and must contain every id,
 * because a missing id or a view of the wrong class stops binding with an exception. unbind undoes
 * all of it in one pass: it nulls the target's fields, detaches the four click listeners and drops
 * its own references, and it may run only once per binding. The four View fields exist so that
 * unbind can reach the clickable views again.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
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

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as its "already cleared" marker.
   */
  public FeedbackActivity target;

  public View imgBackView;

  public View rlQqView;

  public View rlKfView;

  public View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so an id anywhere in the activity's window can be
    // found; setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception raised when the id is absent or the
    // view is not the requested class.
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.re_image = Utils.findRequiredViewAsType(source, R.id.re_image, "field 're_image'", RecyclerView.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.edit_problem = Utils.findRequiredViewAsType(source, R.id.edit_problem, "field 'edit_problem'", EditText.class);
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    // Click-bound views are first found untyped so that the same View can be cast into the field
    // and also given a listener.
    View view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // handled the first, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_fk_title = Utils.findRequiredViewAsType(source, R.id.text_fk_title, "field 'text_fk_title'", TextView.class);
    target.text_yj_title = Utils.findRequiredViewAsType(source, R.id.text_yj_title, "field 'text_yj_title'", TextView.class);
    target.text_fs_title = Utils.findRequiredViewAsType(source, R.id.text_fs_title, "field 'text_fs_title'", TextView.class);
    // view_one and view_two stay plain View, so no cast is applied and a view of any class with
    // these ids is accepted.
    target.view_one = Utils.findRequiredView(source, R.id.view_one, "field 'view_one'");
    target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
    target.lin_submit = Utils.findRequiredViewAsType(source, R.id.lin_submit, "field 'lin_submit'", LinearLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onViewClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.qq_title = Utils.findRequiredViewAsType(source, R.id.qq_title, "field 'qq_title'", TextView.class);
    target.qq_content = Utils.findRequiredViewAsType(source, R.id.qq_content, "field 'qq_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_kf, "field 'rl_kf' and method 'onViewClick'");
    target.rl_kf = Utils.castView(view, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    rlKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.kf_title = Utils.findRequiredViewAsType(source, R.id.kf_title, "field 'kf_title'", TextView.class);
    target.kf_content = Utils.findRequiredViewAsType(source, R.id.kf_content, "field 'kf_content'", TextView.class);
    // submit has no field on the activity and is looked up only to attach the listener; submitView
    // keeps it so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClick'");
    submitView = view;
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
    // Copying target to a local and nulling this.target first makes a second unbind call throw
    // instead of touching the views again.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re = null;
    target.re_image = null;
    target.image_add = null;
    target.text_num = null;
    target.edit_problem = null;
    target.edit_account = null;
    target.lin_bg = null;
    target.img_back = null;
    target.text_title = null;
    target.text_fk_title = null;
    target.text_yj_title = null;
    target.text_fs_title = null;
    target.view_one = null;
    target.view_two = null;
    target.lin_submit = null;
    target.rl_title = null;
    target.rl_qq = null;
    target.qq_title = null;
    target.qq_content = null;
    target.rl_kf = null;
    target.kf_title = null;
    target.kf_content = null;

    // Each anonymous listener holds the final target, so removing the listeners keeps a view that
    // outlives the activity from keeping it reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlKfView.setOnClickListener(null);
    rlKfView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
