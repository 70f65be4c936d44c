/*
 * Entry page for turning on the youth mode. Tapping the open button asks the server whether a
 * youth-mode password already exists. If the reply says so, ISQSN is stored as true, every open
 * activity is closed and AdultActivity is started. Otherwise the user is sent to
 * OpenqsnsetpwdActivity to choose a password first.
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

/**
 * 开启青少年模式页面
 *
 */
public class OpenqsnActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openqsn);

    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_open,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open:
                checkPwdExist();
                break;
        }
    }


    //检查密码
    private void checkPwdExist() {
        // Sends an empty parameter map. A failure only shows the server's message and leaves the
        // user on this page.
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/userAdolescent/checkUserAdolescentPwdExist", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String message) {
                ToastUtil.showSmallToast(message);
            }

            @Override
            public void onSuccess(String json) {
                CheckUserpwdBean adultBean = JsonUtils.fromJson(json, CheckUserpwdBean.class);
                // Both isSs() and isDt() must be true. A null parse result, or either flag being
                // false, falls through to the set-password page.
                if (adultBean != null && adultBean.isSs() && adultBean.isDt()) {
                    ToastUtil.showSmallToast("青少年模式开启成功");
                    AppConfig.store.putBoolean("ISQSN", true);
                    // The stack is closed first, and this activity is still used as the context
                    // that starts AdultActivity.
                    ActivityStack.finishAllActivities();
                    AdultActivity.start(OpenqsnActivity.this);

                } else {
                    ActivityStack.startActivity(OpenqsnsetpwdActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);  //去设置密码
                }
            }
        });
    }


}
