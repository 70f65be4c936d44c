/*
 * Teen-mode settings screen with back, switch-off and change-password actions. Switching off first
 * asks the server through checkPwdExist. The isDt() flag in the reply then decides whether the
 * mode is turned off at once or ClosepwdActivity is opened to ask for the password. Change
 * password opens UpdateypwdActivity without any request.
 */
package com.lanvezo.app.ui.qsnactity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CheckUserpwdBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.activity.AdultActivity;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关闭青少年模式
 */
public class CloseqsnActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colseqsn);
    }


    @OnClick({R.id.iv_back, R.id.tv_close, R.id.tv_updatepwd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_close:
                checkPwdExist();
                break;
            case R.id.tv_updatepwd:
                ActivityStack.startActivity(UpdateypwdActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
        }
    }

    /**
     * Posts an empty parameter map; onFail toasts the server message.
     */
    private void checkPwdExist(){
        Map<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/checkUserAdolescentPwdExist", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String body) {
                CheckUserpwdBean info = JsonUtils.fromJson(body, CheckUserpwdBean.class);
                // A null parse or failed status stops here with a generic retry toast, and no
                // setting changes.
                if (info == null || !info.isSs()) {
                    ToastUtil.showSmallToast("请求失败，请稍后重试");
                    return;
                }
                // When isDt() is false, the same steps as a passed check in ClosepwdActivity run
                // here: ISQSN set false, FCMDAY set 0, stack finished, AdultActivity started.
                if (!info.isDt()) {
                    ToastUtil.showSmallToast("青少年模式已关闭");
                    AppConfig.store.putBoolean("ISQSN", false);
                    AppConfig.store.putInt("FCMDAY", 0);
                    ActivityStack.finishAllActivities();
                    AdultActivity.start(CloseqsnActivity.this);
                    return;
                }
                // When isDt() is true, turning the mode off is left to ClosepwdActivity's password
                // check.
                ActivityStack.startActivity(ClosepwdActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);

            }
        });

    }
}
