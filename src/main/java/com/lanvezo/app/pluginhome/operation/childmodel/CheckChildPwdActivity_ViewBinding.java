/*
 * Binds the activity's view fields by id and routes clicks on the back arrow and the reset link to
 * onViewClicked. The constructor looks up each id under the source view and casts it to the
 * field's type, failing at once if a view is absent or of another type. unbind reverses this by
 * nulling the fields and detaching both click listeners. The two click views are kept only so that
 * unbind can remove their listeners.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.view.VerificationCodeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class CheckChildPwdActivity_ViewBinding implements Unbinder {
  private CheckChildPwdActivity target;

  private View imageLeftClickView;
  private View zhaohuiClickView;

  @UiThread
  public CheckChildPwdActivity_ViewBinding(CheckChildPwdActivity target) {
    // With no source view given, lookups search the window's decor view, so binding must follow
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckChildPwdActivity_ViewBinding(final CheckChildPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
    imageLeftClickView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'", Button.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.topBarChild = Utils.findRequiredViewAsType(source, R.id.top_bar_child, "field 'topBarChild'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", TextView.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.zhaohui, "field 'zhaohuiView' and method 'onViewClicked'");
    target.zhaohuiView = Utils.castView(view, R.id.zhaohui, "field 'zhaohuiView'", TextView.class);
    zhaohuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckChildPwdActivity target = this.target;
    // A second unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.titleView = null;
    target.buttonRight = null;
    target.ivRight = null;
    target.topBarChild = null;
    target.topBar = null;
    target.contentView = null;
    target.hintView = null;
    target.verificationcodeview = null;
    target.zhaohuiView = null;

    // The listeners are removed so these views stop holding the activity through the anonymous
    // listeners after unbinding.
    imageLeftClickView.setOnClickListener(null);
    imageLeftClickView = null;
    zhaohuiClickView.setOnClickListener(null);
    zhaohuiClickView = null;
  }
}
