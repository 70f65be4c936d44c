/*
 * Registers a new account by phone number on top of BaseLoginActivity, which supplies the shared
 * input fields, top bar, main button and phone check that this screen reuses. iniViews hides the
 * unused password rows and wires the button to requestRegister. It also sets up the phone check on
 * blur, the verification-code countdown and two clickable agreement links. requestRegister
 * validates the phone, password and captcha locally and posts them with the current token. On a
 * usable reply it stores the new token and user id and opens RegisterSuccessActivity for a result.
 * When that screen returns RESULT_OK, this activity passes RESULT_OK on to its own caller and
 * closes, so both screens leave together.
 */
package bestv.plugin.personal.login;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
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
import com.lanvezo.app.pluginhome.model.user.UserRegisterModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;
import bestv.plugin.personal.webpage.WebPageActivity;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseLoginActivity {
    private static final String TAG = "RegisterActivity";
    /**
     * Request code that onActivityResult matches to recognise the return from
     * RegisterSuccessActivity.
     */
    private final int REQUEST_CODE_RegisterSuccessActivity = 1;
    /**
     * Kept so onDestroy can unsubscribe a registration call that is still in flight.
     */
    private Subscription registerSubscription;

    /**
     * Called by the base class to adapt its shared layout to registration: it hides three rows
     * that this flow does not use, relabels the button and hooks up the helpers below.
     */
    @Override
    public void iniViews() {
        LogUtil.e("zp-zp","RegisterActivity-iniViews");
        // 隐藏布局
        mBaseLoginNewpwRl.setVisibility(View.GONE);
        mBaseLoginOldpwRl.setVisibility(View.GONE);
        mBaseLoginNewpw1Rl.setVisibility(View.GONE);

        mTopBar.setTitle("注册");
        mBaseBtn.setBackgroundResource(R.drawable.login_button_shape);
        mBaseBtn.setText("立即注册");
        mBaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRegister();
            }
        });

        // 监听手机号
        monitorPhoneEdit();
        // 获取验证码倒计时
        showButtonOrCoutdwonTime();
        // 初始化协议
        initAgreementText();
    }

    /**
     * Turns the fixed agreement sentence into a SpannableString with two clickable ranges. Each
     * range opens WebPageActivity with a JSON-serialised CommonJumpModel that points at the
     * matching agreement page and has caching turned off.
     */
    private void initAgreementText() {
        agreementText.setText("我已阅读并同意用户条款和收费服务协议");
        CharSequence text = agreementText.getText();
        SpannableString spannable = new SpannableString(text);
        // The offsets 7–11 and 12–18 passed to setSpan are end-exclusive character indexes into
        // the 18-character sentence set above, covering the user terms and the paid service
        // agreement. Any change to the wording must move these offsets too.
        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebPageActivity.class);
                CommonJumpModel commonJumpModel=new CommonJumpModel();
                commonJumpModel.attr="6";
                commonJumpModel.name="用户协议";
                commonJumpModel.url= "https://portal.example/template/ServicesAgreement.html";
                commonJumpModel.needCache=false;
                intent.putExtra("json", ModelUtil.getjson(commonJumpModel));
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去除字体的下划线
                ds.setColor(UiUtil.getColor(R.color.sred));        //设置字体颜色
            }
        },7,11,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebPageActivity.class);
                CommonJumpModel commonJumpModel=new CommonJumpModel();
                commonJumpModel.attr="6";
                commonJumpModel.name="收费协议";
                commonJumpModel.url= "https://portal.example/template/PaidService.html";
                commonJumpModel.needCache=false;
                intent.putExtra("json", ModelUtil.getjson(commonJumpModel));
                startActivity(intent);
                PageUtil.doPageAnimStartActivity(RegisterActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //去除字体的下划线
                ds.setColor(UiUtil.getColor(R.color.sred));        //设置字体颜色
            }
        },12,18,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops a tapped span from being painted with the default
        // selection colour.
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //设置该控件的文本
        agreementText.setText(spannable);
        //设置该控件的点击事件，这一项必须设置，否则点击无效果
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs the base class phone check whenever the phone field loses focus, so a bad number is
     * reported before submit; the boolean result is ignored here.
     */
    private void monitorPhoneEdit() {
        mPhonenumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    // 失去焦点的时候进行的操作
                    checkPhoneStr();
                }

            }
        });
    }

    /**
     * Checks run in the order phone, password, captcha, and each failure returns early. A password
     * rejected by StringTool.isPwd, or an empty captcha, shows a single-button dialog and no
     * request is sent. The phone is trimmed, but the password and captcha are sent as typed.
     */
    private void requestRegister() {
        if (checkPhoneStr()) {
            String userName = mPhonenumberEdit.getEditableText().toString().trim();
            String password = mPwdEdit.getEditableText().toString();
            // 判断密码是否合格
            if (!StringTool.isPwd(password)) {
                OneConfirmDialog dialog = new OneConfirmDialog(this);
                dialog.setContent("密码不符合规则\n（密码为6-12位字母或数字，区分大小写）\n请重新设置");
                dialog.show();
                return;
            }

            // 验证码非空判断
            String verifycode = mCodeEdit.getEditableText().toString();
            if (StringTool.isEmpty(verifycode)) {
                OneConfirmDialog dialog = new OneConfirmDialog(this);
                dialog.setContent("验证码不能为空，请填写验证码");
                dialog.show();
                return;
            }

            // TreeMap keeps the parameters in sorted key order when they are handed to
            // ApiManager.getRawRequesrBody.
            TreeMap map = new TreeMap();
            map.put("cellphone", userName);
            map.put("password", password);
            map.put("captcha", verifycode);
            map.put("token", TokenInfo.getToken());
            RequestBody requestBody = ApiManager.getRawRequesrBody(map);
            ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
            // The request runs on the IO scheduler and the callbacks run on the main thread,
            // because both callbacks show dialogs or toasts or start activities.
            registerSubscription = apiUser.register("user/register", requestBody)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubsciber<UserRegisterModel>() {
                        @Override
                        public void onErrorResponse(Throwable e, CommonModel errorResult) {
                            OneConfirmDialog dialog = new OneConfirmDialog(RegisterActivity.this);
                            dialog.setContent(errorResult.error);
                            dialog.show();
                        }

                        @Override
                        public void onResponse(UserRegisterModel response) {
                            // opgToken is stored before the token and user id are checked, so it
                            // is saved even when the reply is then rejected. Registration succeeds
                            // only when both token and userId are non-empty; otherwise, or when
                            // result is null, only a toast is shown and the form stays open.
                            UserRegisterModel.DataBean result = response.result;
                            if (result != null) {
                                String xToken = result.token;
                                String userId = result.userId;
                                String opgToken = result.opgToken;
                                UserInfo.setOpgToken(opgToken);
                                if (!StringTool.isEmpty(xToken) && !StringTool.isEmpty(userId)) {
                                    // Analytics failures, such as a JSONException from put, are
                                    // swallowed so they cannot stop the login from being saved.
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("source", StatisticsInfo.getSourcePageName());
                                        properties.put("app_register_type", "phone");
                                        properties.put("app_user_id", userId);
                                        properties.put("app_register_phone", userName);
                                        properties.put("app_register_time", DateUtil.getSensaTime());
                                        StatisticsUtil.onSensorEvent("AppRegister",properties);
                                    } catch (Exception ex) {
                                        // 统计失败不影响注册流程
                                    }
                                    // Storing the token and user id logs the new user in before
                                    // the success screen opens; the nickname request there reads
                                    // the token through TokenInfo.getToken.
                                    TokenInfo.setToken(xToken);
                                    TokenInfo.setUUID(userId);
                                    ToastUtil.showToast("注册成功");

                                    // Started for a result so onActivityResult can close this
                                    // screen once the user finishes there.
                                    Intent intent = new Intent(RegisterActivity.this, RegisterSuccessActivity.class);
                                    intent.putExtra("cellphone", mPhonenumberEdit.getText().toString().trim());
                                    startActivityForResult(intent, REQUEST_CODE_RegisterSuccessActivity);
                                    PageUtil.doPageAnimStartActivity(RegisterActivity.this);

                                } else {
                                    ToastUtil.showToast("token或者userId返回为空");

                                }
                            } else {
                                ToastUtil.showToast("token或者userId返回为空");
                            }
                        }
                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("zp-zp","requestCode "+requestCode + "resultCode "+resultCode);
        // Only RESULT_OK from the success screen closes registration; any other result leaves this
        // form open.
        if (requestCode == REQUEST_CODE_RegisterSuccessActivity && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Supplies the parameters the base class sends when requesting a verification code: the
     * trimmed phone, the type value "0" as given, and the current token.
     */
    @Override
    public TreeMap getSendVerifycodeParams() {
        TreeMap map = new TreeMap();
        map.put("cellphone", mPhonenumberEdit.getText().toString().trim());
        map.put("type", "0");
        map.put("token", TokenInfo.getToken());
        return map;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a pending registration reply, so its callbacks cannot show dialogs
        // or start activities on a destroyed activity.
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }
        super.onDestroy();
        LogUtil.e("zp-zp","RegisterActivity-onDestroy");
    }

    @Override
    public String getPageName() {
        return "signup_page";
    }
}
