/*
 * Binds the history screen's views into HistoryActivity's fields and routes clicks to its onClick,
 * as a ButterKnife Unbinder. The constructor looks up each view by id under a root view, casts it
 * to the field's type, and stores it on the target. Four of those views also get a click listener,
 * and references to them are kept here. unbind() clears every field and detaches those four
 * listeners, and it may run only once per binding.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.history;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.view.CustomTitleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null here means the bindings were already cleared.
   */
  private HistoryActivity target;

  /**
   * Kept only so unbind() can remove the click listener it attached to this view; the other three
   * View fields below serve the same purpose.
   */
  private View imageLeftView;

  private View buttonRightView;

  private View dlgBtnCancelView;

  private View dlgBtnOkView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not under source; the description string becomes part of that error
    // message.
    view = Utils.findRequiredView(source, R.id.image_left, "field 'mImageLeft' and method 'onClick'");
    target.mImageLeft = Utils.castView(view, R.id.image_left, "field 'mImageLeft'", ImageView.class);
    imageLeftView = view;
    // All four clickable views call the same target.onClick with the clicked view, so the activity
    // tells them apart by that view. The debouncing listener drops extra clicks that arrive before
    // the next main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_right, "field 'mButtonRight' and method 'onClick'");
    target.mButtonRight = Utils.castView(view, R.id.button_right, "field 'mButtonRight'", Button.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", CustomTitleView.class);
    target.mRecyclerviewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'mRecyclerviewHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dlg_btn_cancel, "field 'mDlgBtnCancel' and method 'onClick'");
    target.mDlgBtnCancel = Utils.castView(view, R.id.dlg_btn_cancel, "field 'mDlgBtnCancel'", TextView.class);
    dlgBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_btn_ok, "field 'mDlgBtnOk' and method 'onClick'");
    target.mDlgBtnOk = Utils.castView(view, R.id.dlg_btn_ok, "field 'mDlgBtnOk'", TextView.class);
    dlgBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.history_bottom, "field 'mBottom'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mHistoryNoContent = Utils.findRequiredView(source, R.id.history_no_content, "field 'mHistoryNoContent'");
    target.mIvLoginClose = Utils.findRequiredViewAsType(source, R.id.iv_login_close, "field 'mIvLoginClose'", ImageView.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind() fails here instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLeft = null;
    target.mTitle = null;
    target.mButtonRight = null;
    target.mTopBar = null;
    target.mRecyclerviewHistory = null;
    target.mDlgBtnCancel = null;
    target.mDlgBtnOk = null;
    target.mBottom = null;
    target.mHistoryNoContent = null;
    target.mIvLoginClose = null;
    target.mLlLogin = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    imageLeftView.setOnClickListener(null);
    imageLeftView = null;
    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
    dlgBtnCancelView.setOnClickListener(null);
    dlgBtnCancelView = null;
    dlgBtnOkView.setOnClickListener(null);
    dlgBtnOkView = null;
  }
}
