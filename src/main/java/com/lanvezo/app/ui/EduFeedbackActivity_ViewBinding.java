/*
 * Binds the feedback screen's views to the fields of an EduFeedbackActivity and sends clicks on
 * four views to its onViewClick. The constructor looks each view up by id under a root view, casts
 * it to the field's type and stores it on the target. Clickable views are also kept in this
 * binder's own fields. unbind must run once after binding: it nulls the target's view fields and
 * detaches the click listeners, and a second call throws.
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

public class EduFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public EduFeedbackActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener, which holds a
   * reference to the target.
   */
  public View viewImgBack;

  public View viewRlQq;

  public View viewRlKf;

  /**
   * The submit view is bound only for its click and has no matching field on the target.
   */
  public View viewSubmit;

  @UiThread
  public EduFeedbackActivity_ViewBinding(EduFeedbackActivity target) {
    // Using the window's decor view as the root makes the lookups search the whole window, so the
    // activity's content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EduFeedbackActivity_ViewBinding(final EduFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if no view with that id exists under source, and the AsType form
    // also fails when the view is not of the given class; the quoted text names the field in that
    // error.
    target.re = Utils.findRequiredViewAsType(source, R.id.re, "field 're'", RecyclerView.class);
    target.re_image = Utils.findRequiredViewAsType(source, R.id.re_image, "field 're_image'", RecyclerView.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.edit_problem = Utils.findRequiredViewAsType(source, R.id.edit_problem, "field 'edit_problem'", EditText.class);
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    // A clickable view is looked up once, then cast for the field, kept for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, then passes the clicked view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_fk_title = Utils.findRequiredViewAsType(source, R.id.text_fk_title, "field 'text_fk_title'", TextView.class);
    target.text_yj_title = Utils.findRequiredViewAsType(source, R.id.text_yj_title, "field 'text_yj_title'", TextView.class);
    target.text_fs_title = Utils.findRequiredViewAsType(source, R.id.text_fs_title, "field 'text_fs_title'", TextView.class);
    target.view_one = Utils.findRequiredView(source, R.id.view_one, "field 'view_one'");
    target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
    target.lin_submit = Utils.findRequiredViewAsType(source, R.id.lin_submit, "field 'lin_submit'", LinearLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rl_qq' and method 'onViewClick'");
    target.rl_qq = Utils.castView(view, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    viewRlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.qq_title = Utils.findRequiredViewAsType(source, R.id.qq_title, "field 'qq_title'", TextView.class);
    target.qq_content = Utils.findRequiredViewAsType(source, R.id.qq_content, "field 'qq_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_kf, "field 'rl_kf' and method 'onViewClick'");
    target.rl_kf = Utils.castView(view, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    viewRlKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.kf_title = Utils.findRequiredViewAsType(source, R.id.kf_title, "field 'kf_title'", TextView.class);
    target.kf_content = Utils.findRequiredViewAsType(source, R.id.kf_content, "field 'kf_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClick'");
    viewSubmit = view;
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
    EduFeedbackActivity target = this.target;
    // Reading target into a local first lets the method clear this.target before it touches the
    // views, and a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer refers to the views after unbind.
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

    // The listeners capture target, so they are removed from the kept views before those
    // references are dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRlQq.setOnClickListener(null);
    viewRlQq = null;
    viewRlKf.setOnClickListener(null);
    viewRlKf = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
