/*
 * Finds the register-and-bind screen's phone and password inputs and three text views under a root
 * view, and stores them in the activity's fields. unbind sets them back to null. No click
 * listeners are attached here.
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

public class NewRegisterBindActivity_ViewBinding implements Unbinder {
    public NewRegisterBindActivity target;

    @UiThread
    public NewRegisterBindActivity_ViewBinding(NewRegisterBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewRegisterBindActivity_ViewBinding(NewRegisterBindActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in the message.
        target.mEditorPhone = Utils.findRequiredViewAsType(source, R.id.editor_phone, "field 'mEditorPhone'", EditText.class);
        target.mEditorPwd = Utils.findRequiredViewAsType(source, R.id.editor_pwd, "field 'mEditorPwd'", EditText.class);
        target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRegisterBindActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw rather than silently
        // succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditorPhone = null;
        target.mEditorPwd = null;
        target.tv_getcode = null;
        target.tv_login = null;
        target.tv_select_num = null;
    }
}
