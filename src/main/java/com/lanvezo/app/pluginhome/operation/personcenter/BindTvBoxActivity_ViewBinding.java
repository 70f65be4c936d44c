/*
 * Connects BindTvBoxActivity's annotated fields to views found under a source view and routes taps
 * on three views to the activity's onClick, which dispatches by view id. Each lookup throws at
 * once if a required view is missing or has the wrong type. The clickable views are kept in fields
 * so that unbind can detach their listeners and clear every field it set.
 */
package com.lanvezo.app.pluginhome.operation.personcenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class BindTvBoxActivity_ViewBinding implements Unbinder {
  private BindTvBoxActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View view2131231107;

  private View view2131231788;

  private View view2131231551;

  @UiThread
  public BindTvBoxActivity_ViewBinding(BindTvBoxActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTvBoxActivity_ViewBinding(final BindTvBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.image_box_status, "field 'imageBoxStatus' and method 'onClick'");
    target.imageBoxStatus = Utils.castView(view, R.id.image_box_status, "field 'imageBoxStatus'", ImageView.class);
    view2131231107 = view;
    // The debouncing listener forwards the tap to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textBoxStatus = Utils.findRequiredViewAsType(source, R.id.text_box_status, "field 'textBoxStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_tv_box, "field 'unbindTvBox' and method 'onClick'");
    target.unbindTvBox = Utils.castView(view, R.id.unbind_tv_box, "field 'unbindTvBox'", Button.class);
    view2131231788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textBoxStatusLine2 = Utils.findRequiredViewAsType(source, R.id.text_box_status_line2, "field 'textBoxStatusLine2'", TextView.class);
    // This view is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.shiyongshuoming, "method 'onClick'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTvBoxActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.imageBoxStatus = null;
    target.textBoxStatus = null;
    target.unbindTvBox = null;
    target.textBoxStatusLine2 = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231788.setOnClickListener(null);
    view2131231788 = null;
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
  }
}
