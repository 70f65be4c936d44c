/*
 * Login-result listener created by EditDataAfterLoginTask. On success it opens EditdataActivity
 * with the same enter and exit animations the task uses for a logged-in user. Dismissal does
 * nothing.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.EditdataActivity;

import app.util.ActivityStack;

/**
 * 登录成功后打开个人资料编辑页面的回调。
 */
public class EditDataLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final EditDataAfterLoginTask task;

    public EditDataLoginCallback(EditDataAfterLoginTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        ActivityStack.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
