package com.lanvezo.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.lanvezo.app.view.ChangeTextViewSpace;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the RegisterActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.hw_image = Utils.findRequiredViewAsType(source, R.id.hw_image, "field 'hw_image'", ImageView.class);
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.mEditorPhone = Utils.findRequiredViewAsType(source, R.id.editor_phone, "field 'mEditorPhone'", EditText.class);
    target.mEditorPwd = Utils.findRequiredViewAsType(source, R.id.editor_pwd, "field 'mEditorPwd'", EditText.class);
    target.ctv_more = Utils.findRequiredViewAsType(source, R.id.ctv_more, "field 'ctv_more'", ChangeTextViewSpace.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hw_image = null;
    target.tv_getcode = null;
    target.tv_login = null;
    target.tv_select_num = null;
    target.mEditorPhone = null;
    target.mEditorPwd = null;
    target.ctv_more = null;
    target.mVideoView = null;
    target.checkbox = null;
  }
}
