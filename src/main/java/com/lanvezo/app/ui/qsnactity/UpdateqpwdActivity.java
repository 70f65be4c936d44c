/*
 * Last step of changing the youth-mode password. It receives the old and new passwords as extras,
 * and the user types the new one again. A match sends both to the server under
 * oldAdolescentLockPsw and adolescentLockPsw. On success a toast is shown, the keyboard is hidden,
 * and ActivityStack closes UpdateypwdActivity, UpdatexpwdActivity and this page. A mismatch shows
 * a tip and waits for another entry.
 */
package com.lanvezo.app.ui.qsnactity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.view.QSNActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码页面3
 *
 */
public class UpdateqpwdActivity extends BaseActivity {
    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;
    /**
     * Never compared on this page; it is only forwarded to the server alongside the new password.
     */
    public String oldPwd;
    public String newPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateqpwd);
        oldPwd = getIntent().getStringExtra("oldpwd");
        newPwd = getIntent().getStringExtra("newpwd");

        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // An empty new password or an empty entry means no tip and no request.
                if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(code)) {
                    if (code.equals(newPwd)) {
                        // Clears any earlier mismatch tip before the request is sent.
                        activationCode.showTip(false, "");
                        requestUpdatePwd();
                    } else {
                        activationCode.showTip(true, "两次密码输入不一致，请重新输入");
                    }
                }
            }
        });
    }


    @OnClick({
            R.id.iv_back,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    public static void launch(Context context, String oldpwd, String newpwd) {
        // When the click-interval check fails, no page opens and the passwords are not passed on.
        if (!AppUtils.passesClickInterval()) return;

        Intent intent = new Intent(context, UpdateqpwdActivity.class);
        intent.putExtra("oldpwd", oldpwd);
        intent.putExtra("newpwd", newpwd);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    private void requestUpdatePwd() {
        Map<String, Object> map = new HashMap<>();
        map.put("oldAdolescentLockPsw", oldPwd);        //老密码
        map.put("adolescentLockPsw", newPwd);           //新密码
        // Same endpoint as first-time setup in OpenqsnconfirmpwdActivity, but this request also
        // carries the old password.
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/setUserAdolescentPwd", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtil.showSmallToast("修改成功");
                KeyboardUtils.hideSoftInput(UpdateqpwdActivity.this);
                // Closes the three pages of the change flow. Unlike setup, no ISQSN flag is
                // written and no other page is started.
                ActivityStack.finishActivity(UpdateypwdActivity.class);
                ActivityStack.finishActivity(UpdatexpwdActivity.class);
                ActivityStack.finishActivity(UpdateqpwdActivity.class);
            }
        });
    }


}
