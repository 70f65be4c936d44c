/*
 * Password check that lifts the anti-addiction prompt. verifyPassword posts each complete code
 * from QSNActivationCode, and only a parsed response with isSs() and isDt() true passes. On
 * success it stores ISSHOWFCM as true, finishes TeenageAddictionDialogActivity through
 * ActivityStack, then finishes this screen, so both close. Any other result shows an error tip.
 * The forget-password link opens ForgetpwdActivity.
 */
package com.lanvezo.app.ui.qsnactity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CheckUserpwdBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.TeenageAddictionDialogActivity;
import com.lanvezo.app.view.QSNActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.ActivityStack;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证密码---关闭 防沉迷模式
 */
public class FcmpwdActivity extends BaseActivity {


    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcmpwd);
        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                verifyPassword(code);
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.tv_forgetpwd})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forgetpwd:
                ActivityStack.startActivity(ForgetpwdActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                break;
        }
    }

    /**
     * Same request as ClosepwdActivity's check, with the code under adolescentLockPsw. A network
     * failure only toasts the server message.
     */
    private void verifyPassword(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("adolescentLockPsw", code);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/checkPwd", params, new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String body) {
                CheckUserpwdBean info = JsonUtils.fromJson(body, CheckUserpwdBean.class);
                // A null parse, a failed status and a false result all count as a wrong password,
                // and the user stays here to retry.
                if (info == null || !info.isSs() || !info.isDt()) {
                    activationCode.showTip(true,"密码输入有误，请重新输入");
                } else {
                    ToastUtil.showSmallToast("密码校验成功");
                    KeyboardUtils.hideSoftInput(FcmpwdActivity.this);
                    activationCode.showTip(false,"");
                    // Teen-mode settings are not touched here; ISSHOWFCM is the only value
                    // written.
                    AppConfig.store.putBoolean("ISSHOWFCM", true);
                    //关闭提醒框，关闭验证框
                    ActivityStack.finishActivity(TeenageAddictionDialogActivity.class);
                    finish();
                }
            }
        });


    }
}
