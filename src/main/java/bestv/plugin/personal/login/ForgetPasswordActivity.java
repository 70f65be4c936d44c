/*
 * Turns the shared login page into a password-reset screen. iniViews hides three input rows and
 * makes the base button a confirm button that runs changePassWord. That method checks the phone,
 * new password and captcha, then posts them as a JSON body to "user/resetPassword". The request
 * runs on an IO thread and its result is handled on the main thread, where success closes the
 * screen. The request's Subscription is kept so onDestroy can cancel it.
 */
package bestv.plugin.personal.login;

import android.view.View;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseLoginActivity {
    /**
     * Most recent reset request. Each request that passes validation replaces it, and onDestroy
     * unsubscribes it.
     */
    private Subscription resetSubscription;

    @Override
    public void iniViews() {
        LogUtil.e("zp-zp", "ForgetPasswordActivity-iniViews");

        pageType = 3;
        // Only the phone, captcha and mNew1PwdEdit rows stay visible, which matches the three
        // inputs changePassWord reads.
        mBaseLoginNewpwRl.setVisibility(View.GONE);
        mBaseLoginOldpwRl.setVisibility(View.GONE);
        mBaseLoginPwRl.setVisibility(View.GONE);
        mTopBar.setTitle("忘记密码");
        mBaseBtn.setBackgroundResource(R.drawable.login_button_shape);
        mBaseBtn.setText("确认");
        mBaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassWord();
            }
        });
    }

    /**
     * Validation stops at the first failure and shows a single dialog; no request is sent unless
     * the phone, password and captcha all pass.
     */
    private void changePassWord() {
        if (!checkPhoneStr()) return;

        String phone = mPhonenumberEdit.getText().toString().trim();
        // Unlike the phone, the password and captcha are read untrimmed, so surrounding spaces
        // reach both the check and the request exactly as typed.
        String newPwd = mNew1PwdEdit.getText().toString();
        if (!StringTool.isPwd(newPwd)) {
            final OneConfirmDialog confirmDialog = new OneConfirmDialog(ForgetPasswordActivity.this);
                    confirmDialog.setContent("密码不符合规则\n（密码为6-12位字母或数字，区分大小写）\n请重新设置");
                    confirmDialog.show();
            return;
        }
        String code = mCodeEdit.getText().toString();
        if (StringTool.isEmpty(code)) {
            OneConfirmDialog dialog = new OneConfirmDialog(ForgetPasswordActivity.this);
            dialog.setContent("验证码不能为空，请填写验证码");
            dialog.show();
            return;
        }
        // TreeMap iterates its keys in sorted order: captcha, cellphone, password, token.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cellphone", phone);
        treeMap.put("password", newPwd);
        treeMap.put("captcha", code);
        treeMap.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);

        ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
        // Network work runs on the IO scheduler and callbacks run on the main thread, which the
        // toast, finish() and dialog below require.
        resetSubscription = apiUser.forgetPasswords("user/resetPassword", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new CommonSubsciber<CommonModel>() {
                    private boolean isSuccess = false;

                    @Override
                    public void onResponse(CommonModel commonModel) {
                        ToastUtil.showToast("修改密码成功");
                        finish();
                    }

                    @Override
                    public void onErrorResponse(Throwable throwable, CommonModel response) {
                        OneConfirmDialog dialog = new OneConfirmDialog(ForgetPasswordActivity.this);
                        dialog.setContent(response.error);
                        dialog.show();
                    }
                });


    }


    /**
     * Parameters for this page's verification-code request: the trimmed phone (as in
     * changePassWord), type fixed to "1", and the current token.
     */
    @Override
    public TreeMap getSendVerifycodeParams() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("cellphone", mPhonenumberEdit.getText().toString().trim());
        treeMap.put("type", "1");
        treeMap.put("token", TokenInfo.getToken());
        return treeMap;
    }


    /**
     * Unsubscribing before super.onDestroy() stops a late response from calling finish() or
     * building a dialog on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
        super.onDestroy();
        LogUtil.e("zp-zp", "ForgetPasswordActivity-onDestroy");
    }

    @Override
    public String getPageName() {
        return "";
    }
}
