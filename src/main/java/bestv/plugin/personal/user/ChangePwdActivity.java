/*
 * Changes the signed-in user's password on the shared login form, hiding the phone and password
 * rows and showing a code row only when an opg token exists. saveChangePwd validates both
 * passwords and, when required, the code, then posts the change. A success response shows a
 * notice, sets is_changed_pwd_success and schedules a message three seconds later. setMyResult,
 * reached from that message or the back arrow, either just finishes or, after a success, opens
 * LoginActivity and finishes.
 */
package bestv.plugin.personal.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import bestv.plugin.personal.login.BaseLoginActivity;
import bestv.plugin.personal.login.LoginActivity;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import bestv.plugin.personal.view.dialog.UserHintDialog;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更改密码
 */
public class ChangePwdActivity extends BaseLoginActivity {
    /**
     * Once true, leaving the page by either route goes to the login screen instead of just
     * closing.
     */
    private boolean is_changed_pwd_success = false;

    /**
     * Every message runs setMyResult; only message 0, sent by reLogin, is posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setMyResult();
        }
    };

    @Override
    public void iniViews() {
        pageType = 1;
        mTopBar.setTitle("修改密码");
        mTopBar.getRightButton().setVisibility(View.GONE);
        mBaseLoginPhoneRl.setVisibility(View.GONE);
        mBaseLoginPwRl.setVisibility(View.GONE);
        // The code row and the captcha check in saveChangePwd test the same condition, so they
        // stay in step.
        if (TextUtils.isEmpty(UserInfo.getOpgToken())) {
            mBaseLoginCodeRl.setVisibility(View.GONE);
        } else {
            mBaseLoginCodeRl.setVisibility(View.VISIBLE);
        }
        mBaseLoginNewpw1Rl.setVisibility(View.GONE);
        mBaseBtn.setText("保存");
        mNewPwdEdit.setHint("请输入新密码");
        mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyResult();
            }
        });
        mBaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChangePwd();
            }
        });
    }

    /**
     * The code goes to the stored account phone, not a typed number, because the phone row is
     * hidden.
     */
    @Override
    public TreeMap getSendVerifycodeParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cellphone", UserInfo.getPhone());
        params.put("type", "13");
        params.put("token", TokenInfo.getToken());
        return params;
    }

    private void saveChangePwd() {
        String oldPwd = mPwdEditOld.getText().toString().trim();
        String newPwd = mNewPwdEdit.getText().toString().trim();
        // Both passwords are trimmed before the check, so spaces around them never reach the
        // server.
        if (!StringTool.isPwd(oldPwd)) {//6-12位字母或数字
            new UserHintDialog(this, "请按规则输入密码\n（密码为6-12位字母或数字，区分大小写）", "6-12位数字或字母").show();
            return;
        }

        if (!StringTool.isPwd(newPwd)) {//6-12位字母或数字
            new UserHintDialog(this, "请按规则输入密码\n（密码为6-12位字母或数字，区分大小写）", "6-12位数字或字母").show();
            return;
        }
        // Without an opg token the captcha is sent as an empty string.
        String code = "";
        if (!TextUtils.isEmpty(UserInfo.getOpgToken())) {
            code = mCodeEdit.getText().toString();
            if (StringTool.isEmpty(code)) {
                new UserHintDialog(this, "验证码不能为空", "请填写验证码").show();
                return;
            }
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("old_password", oldPwd);
        params.put("password", newPwd);
        params.put("token", TokenInfo.getToken());
        params.put("opg_token", UserInfo.getOpgToken());
        params.put("captcha", code);
        RequestBody body = ApiManager.getJsonRequesrBody(params);
        ApiManager.retrofit.create(ApiUser.class).changePassword("/user/modifyPassword", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel bean) {
                // Code 0 starts the relogin countdown and 20010 shows the server's error text; any
                // other code shows nothing.
                switch (bean.code) {
                    case 0:
                        reLogin();
                        break;
                    case 20010:
                        ToastUtil.showToast(bean.error);
                        break;
                }
            }

            @Override
            public void onErrorResponse(Throwable error, CommonModel errorMssageBean) {
                // Falls back to the generic message only when the error body is null.
                ToastUtil.showToast(errorMssageBean == null ? "修改密码失败" : errorMssageBean.error);
            }
        });
    }

    private void reLogin() {
        new UserHintDialog(ChangePwdActivity.this, "修改成功！", "3秒后将自动进入登录界面").show();
        is_changed_pwd_success = true;
        // Example: after 3000 ms handleMessage calls setMyResult, which now sees success and opens
        // the login screen.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void setMyResult() {
        if (!is_changed_pwd_success) {
            ChangePwdActivity.this.finish();
        } else {
            // Removing message 0 keeps a back press during the countdown from opening the login
            // screen a second time when the delayed message arrives.
            mHandler.removeMessages(0);
            LoginActivity.showActivity(this);
            ChangePwdActivity.this.finish();
        }
    }

}
