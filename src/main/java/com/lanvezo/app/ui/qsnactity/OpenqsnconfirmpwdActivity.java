/*
 * Second step of turning on the youth mode. The password chosen on OpenqsnsetpwdActivity arrives
 * as the "pwd" extra, and the user types it again. When the retyped code matches, the password is
 * sent to the server. On success ISQSN is stored as true, all activities are closed and
 * AdultActivity is started. A mismatch only shows a tip and leaves the user here to try again.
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
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.view.QSNActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ToastUtil;
import app.util.ActivityStack;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启青少年模式确认密码页面
 *
 */
public class OpenqsnconfirmpwdActivity extends BaseActivity {
    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;

    /**
     * The password from the previous page. It is compared against the retyped code and then sent
     * as the new password.
     */
    public String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openqsnconfirmpwd);
        pwd = getIntent().getStringExtra("pwd");

        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // If either value is empty, nothing happens: no tip and no request. This is the
                // case when the page was started without a "pwd" extra.
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
                    if (code.equals(pwd)) {
                        // Clears any earlier mismatch tip before the request is sent.
                        activationCode.showTip(false, "");
                        requestSetPwd();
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


    public static void launch(Context context, String pwd) {
        // Returns without starting anything when the click-interval check fails, so a caller
        // cannot assume the page opened.
        if (!AppUtils.passesClickInterval()) return;

        Intent intent = new Intent(context, OpenqsnconfirmpwdActivity.class);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


    private void requestSetPwd() {
        Map<String, Object> map = new HashMap<>();
        // Sends the password from the first entry, which equals the confirmed code at this point.
        map.put("adolescentLockPsw", pwd);          //青少年模式密码
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/setUserAdolescentPwd", map, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtil.showSmallToast("青少年模式开启成功");
                // The keyboard is hidden before the flag is written and the activities are closed.
                KeyboardUtils.hideSoftInput(OpenqsnconfirmpwdActivity.this);
                AppConfig.store.putBoolean("ISQSN", true);
                ActivityStack.finishAllActivities();
                AdultActivity.start(OpenqsnconfirmpwdActivity.this);

            }
        });
    }


}
