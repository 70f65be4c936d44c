/*
 * Fills six view fields of a RegisterBindActivity from one root view: two text editors, three text
 * views and a ChangeTextViewSpace. unbind clears them again. No click listeners are attached here,
 * so unbind only nulls fields. Every lookup is required, so a missing id or a mismatched type
 * throws during construction.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.ChangeTextViewSpace;

public class RegisterBindActivity_ViewBinding implements Unbinder {
  public RegisterBindActivity target;

  @UiThread
  public RegisterBindActivity_ViewBinding(RegisterBindActivity target) {
    // The decor view covers the whole window, so the ids are found only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterBindActivity_ViewBinding(RegisterBindActivity target, View source) {
    this.target = target;

    target.mEditorPhone = Utils.findRequiredViewAsType(source, R.id.editor_phone, "field 'mEditorPhone'", EditText.class);
    target.mEditorPwd = Utils.findRequiredViewAsType(source, R.id.editor_pwd, "field 'mEditorPwd'", EditText.class);
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ctv_more = Utils.findRequiredViewAsType(source, R.id.ctv_more, "field 'ctv_more'", ChangeTextViewSpace.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mEditorPhone = null;
    target.mEditorPwd = null;
    target.tv_getcode = null;
    target.tv_login = null;
    target.ctv_more = null;
    target.tv_select_num = null;
  }
}
