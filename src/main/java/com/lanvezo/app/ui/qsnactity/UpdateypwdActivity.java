/*
 * Screen that checks the current adolescent-lock password before letting the user change it. When
 * the activationCode widget reports complete input, the code is posted to the checkPwd endpoint. A
 * response with isSs and isDt both true clears the widget and opens UpdatexpwdActivity with the
 * verified password; any other response shows an error tip under the widget. Back closes the
 * screen, and forgot-password opens ForgetpwdActivity.
 */
package com.lanvezo.app.ui.qsnactity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.model.CheckUserpwdBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.view.QSNActivationCode;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ToastUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateypwdActivity extends BaseActivity {
    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateypwd);
        // Relies on activationCode already being assigned from the layout, which
        // UpdateypwdActivity_ViewBinding does. Each completed entry triggers one network check.
        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                verifyPassword(UpdateypwdActivity.this, code);
            }
        });
    }


    public static void verifyPassword(UpdateypwdActivity activity, String password) {
        activity.checkPassword(password);
    }

    /***
     * 验证密码
     */
    private void checkPassword(final String password) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("adolescentLockPsw", password);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/checkPwd", stringObjectMap, new ApiCallback() {

            @Override
            public void onFail(String msg) {
                // Network or server failures only show the message; the entered code and the tip
                // are left as they were.
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String json) {
                CheckUserpwdBean checkUserpwdBean = GsonUtils.fromJson(json, CheckUserpwdBean.class);

                // A null parse result, or either flag false, counts as a wrong password. The entry
                // is not cleared in that case, and the tip says the password is wrong and asks for
                // it again.
                if (checkUserpwdBean != null && checkUserpwdBean.isSs() && checkUserpwdBean.isDt()) {
                    // Clearing the entry and hiding the tip before launching means the widget is
                    // reset if the user comes back to this screen.
                    activationCode.delete();
                    activationCode.showTip(false, "");
                    UpdatexpwdActivity.launch(UpdateypwdActivity.this, password);
                } else {
                    activationCode.showTip(true, "密码输入有误，请重新输入");
                }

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
                // Hides any error tip before leaving, so it is no longer shown on return.
                activationCode.showTip(false, "");
                ActivityUtils.startActivity(ForgetpwdActivity.class, com.lanvezo.app.R.anim.activity_in_enter, com.lanvezo.app.R.anim.activity_in_exit);
                break;
            default:
                break;
        }
    }
}
