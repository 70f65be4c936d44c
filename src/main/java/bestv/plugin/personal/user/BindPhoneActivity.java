/*
 * Binds a phone number to an account signed in through a third party, reusing the shared login
 * form from BaseLoginActivity with the password-change rows hidden. iniViews wires the back arrow,
 * the close link and the bind button. The button runs sendToBind, which validates the input and
 * posts the bind request; on success it calls requestUserInfo to refresh the stored profile and
 * report a login event before finishing. The finishNeedLogout flag, read from the launching
 * intent, decides whether leaving undoes the login through loginOutByNet or only reports the
 * login.
 */
package bestv.plugin.personal.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.StatisticsInfo;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.util.timeutil.DateUtil;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.plugin.personal.login.BaseLoginActivity;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import bestv.plugin.personal.view.dialog.UserHintDialog;
import bestv.plugin.personal.webpage.WebPageActivity;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 第三方绑定手机号
 */
public class BindPhoneActivity extends BaseLoginActivity {
    /**
     * Set from the intent extra in iniViews; when true, the back arrow logs out and the close link
     * records a login event before finishing.
     */
    private boolean finishNeedLogout = false;

    /**
     * The flag travels as an intent extra that iniViews reads back; the transition animation is
     * applied after startActivity.
     */
    public static void showActivity(Activity from, boolean finishNeedLogout) {
        Intent intent = new Intent(from, BindPhoneActivity.class);
        intent.putExtra("finishNeedLogout", finishNeedLogout);
        from.startActivity(intent);
        PageUtil.doPageAnimStartActivity(from);
    }

    @Override
    public void iniViews() {
        pageType = 4;
        finishNeedLogout = getIntent().getBooleanExtra("finishNeedLogout", false);
        mTopBar.setTitle("绑定手机");
        mTopBar.getRightButton().setVisibility(View.GONE);
        mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out locally at once, then tells the server; loginOutByNet finishes the page
                // whether or not that request succeeds.
                if (finishNeedLogout) {
                    //关闭页面需要登出（取消授权）
                    UserInfo.setUserLogout();
                    loginOutByNet();
                } else {
                    finish();
                }
            }
        });
        mBaseLoginNewpwRl.setVisibility(View.GONE);
        mBaseLoginOldpwRl.setVisibility(View.GONE);
        mBaseLoginNewpw1Rl.setVisibility(View.GONE);
        mBaseBtn.setText("绑定");
        mBaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToBind();
            }
        });
        bindphoneDescText.setVisibility(View.VISIBLE);
        // On a first third-party login the close link is hidden.
        if (UserInfo.getIsFirstThdLogin()) {
            bindphoneClose.setVisibility(View.GONE);
        } else {
            bindphoneClose.setVisibility(View.VISIBLE);
        }
        bindphoneClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With finishNeedLogout the user leaves without binding and is not logged out
                // here, so the same AppLogin payload as in requestUserInfo is sent, except that
                // is_first_login comes from local storage.
                if (finishNeedLogout) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("source", StatisticsInfo.getSourcePageName());
                        jsonObject.put("app_login_type", UserInfo.getLoginType());
                        jsonObject.put("app_user_id", UserInfo.getUserId());
                        jsonObject.put("app_login_phone", UserInfo.getPhone());
                        jsonObject.put("app_login_time", DateUtil.getSensaTime());
                        String is_first_login = InfoUtil.getString("is_first_login");
                        // True only for the exact string "1"; null, empty or any other value gives
                        // false.
                        boolean is_first = !TextUtils.isEmpty(is_first_login) && "1".equals(is_first_login);
                        jsonObject.put("$is_first_time", is_first);
                        StatisticsUtil.onSensorEvent("AppLogin", jsonObject);
                    } catch (Exception e) {
                    }
                }
                finish();
            }
        });
        // This logout runs during setup, before any bind attempt; a successful bind later
        // re-fetches the profile through requestUserInfo.
        if (UserInfo.getIsFirstThdLogin()) {//首次第三方登录，取消授权
            UserInfo.setUserLogout();
        }
        initAgreementText();
    }

    private void initAgreementText() {
        // The span indices 8 to 12 cover the last four characters, 隐私协议, of this 12-character
        // text; changing the text means changing those indices too.
        agreementText.setText("我已经阅读并同意隐私协议");
        CharSequence text = agreementText.getText();
        SpannableString spannableString = new SpannableString(text);
        // A tap opens the privacy policy in WebPageActivity, passing a CommonJumpModel serialized
        // to JSON under the "json" extra, with caching turned off.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindPhoneActivity.this, WebPageActivity.class);
                CommonJumpModel model = new CommonJumpModel();
                model.attr = "6";
                model.name = "隐私政策";
                model.url = "http://qr28.cn/FgDl9w";
                model.needCache = false;
                intent.putExtra("json", ModelUtil.getjson(model));
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(BindPhoneActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(UiUtil.getColor(R.color.sred));
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a coloured background from appearing on tap;
        // LinkMovementMethod is what lets the span receive clicks.
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreementText.setText(spannableString);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void sendToBind() {
        // checkPhoneStr from the base class validates the phone field. The password must then pass
        // StringTool.isPwd and the code must be non-empty; each failure shows a hint dialog and
        // sends nothing.
        if (!checkPhoneStr()) {
            return;
        }
        String phone = mPhonenumberEdit.getText().toString().trim();
        String pwd = mPwdEdit.getText().toString();
        if (!StringTool.isPwd(pwd)) {//6-12位字母或数字
            new UserHintDialog(this, "密码不符合规则\n（密码为6-12位字母或数字，区分大小写）", "请重新设置").show();
            return;
        }
        String code = mCodeEdit.getText().toString();
        if (StringTool.isEmpty(code)) {
            new UserHintDialog(this, "验证码不能为空", "请填写验证码").show();
            return;
        }
        // Both the general token and the third-party opg token go with the phone, password and
        // code.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cellphone", phone);
        params.put("password", pwd);
        params.put("captcha", code);
        params.put("token", TokenInfo.getToken());
        params.put("opg_token", UserInfo.getOpgToken());
        RequestBody body = ApiManager.getJsonRequesrBody(params);
        // The loading dialog is dismissed in both callbacks.
        LoadingDialog.show(this, true);
        ApiManager.retrofit.create(ApiUser.class).bindPhoneNumb("/user/thirdPartBind", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel bean) {
                LoadingDialog.dismiss();
                // The result is set before requestUserInfo, which finishes the activity once the
                // profile call completes or fails.
                setResult(Activity.RESULT_OK);
                ToastUtil.showToast("绑定成功");
                requestUserInfo();
            }

            @Override
            public void onErrorResponse(Throwable error, CommonModel errorMssageBean) {
                LoadingDialog.dismiss();
                setResult(Activity.RESULT_CANCELED);
                // Prefers the server's error text and falls back to a generic failure message when
                // the body is missing or its error is empty.
                ToastUtil.showToast(errorMssageBean == null || TextUtils.isEmpty(errorMssageBean.error) ? "绑定失败" : errorMssageBean.error);
            }
        });
    }

    @Override
    public TreeMap getSendVerifycodeParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cellphone", mPhonenumberEdit.getText().toString().trim());
        params.put("type", "0");
        params.put("token", TokenInfo.getToken());
        return params;
    }

    private void loginOutByNet() {
        LoadingDialog.show(this, true);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        RequestBody body = ApiManager.getJsonRequesrBody(params);
        ApiManager.retrofit.create(ApiUser.class).logOut("user/logout", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel bean) {
                // The local logout is repeated after the server confirms it; on error the page
                // still finishes, leaving only the earlier local logout from the back arrow.
                UserInfo.setUserLogout();
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onErrorResponse(Throwable error, CommonModel errorMssageBean) {
                LoadingDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void requestUserInfo() {
        LoadingDialog.show(this, true);
        LogUtil.e("zpp", "requestUserInfo");
        // Uses a plain Subscriber. finish() runs from onCompleted or onError, so the page closes
        // after the profile request ends either way, while onNext only handles the data.
        ApiManager.retrofit.create(ApiUser.class).getUserInfo(TokenInfo.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserMsgModel>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onNext(UserMsgModel t) {
                // Only code 0 saves the profile; the whole model is stored as JSON even when its
                // data turns out to be null.
                if (t.code == 0) {
                    String json = ApiManager.gson.toJson(t);
                    UserInfo.saveUserMsg(json);
                    try {
                        UserMsgModel.DataBean dataBean = t.data;
                        if (dataBean == null) {//用户信息为空时登出
                            UserInfo.setUserLogout();
                            // Returning here skips the login statistics event.
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("source", StatisticsInfo.getSourcePageName());
                        jsonObject.put("app_login_type", UserInfo.getLoginType());
                        jsonObject.put("app_user_id", UserInfo.getUserId());
                        jsonObject.put("app_login_phone", UserInfo.getPhone());
                        jsonObject.put("app_login_time", DateUtil.getSensaTime());
                        // Here the first-login flag comes from the fresh server data, not from
                        // local storage as in the close link handler.
                        String is_first_login = dataBean.is_first_login;
                        boolean is_first = !TextUtils.isEmpty(is_first_login) && "1".equals(is_first_login);
                        jsonObject.put("$is_first_time", is_first);
                        StatisticsUtil.onSensorEvent("AppLogin", jsonObject);
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
