/*
 * Runs the sign-in screen: phone number with an SMS code, WeChat and QQ through the Umeng social
 * API, and Huawei ID, over a background VideoView that pauses and resumes with the activity.
 * onCreate queues three main-thread steps on mHandler: listeners, then views, then the
 * country-code list. A second handler drives the 60-second wait before another code can be
 * requested. countryCode and phoneText feed the phone rules shared by updateGetCodeButton and
 * login, while the text of tv_select_num supplies the dial code sent to the server. Each
 * successful login saves the user, logs analytics, submits any stored quickMark for new accounts,
 * caches userSettings and opens the next screen; third-party ids without user data are sent to
 * RegisterBindActivity.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import app.course.ExAdapter;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.ui.AnchoredPopupWindow;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.ExJsonVO;
import com.lanvezo.app.model.bean.ExVO;
import com.lanvezo.app.ui.activity.AdultActivity;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.util.Analytics;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.view.ChangeTextViewSpace;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.hw_image)
    ImageView hw_image;
    /**
     * Its enabled state has three writers: updateGetCodeButton, which checks phone validity and
     * codeTime; the countdown handler; and requestVerifyCode, which disables it while a request is
     * in flight and re-enables it on failure.
     */
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Shows the selected dial code and opens the country popup. login and requestVerifyCode send
     * the part after its first '+' as phoneCode, so its text must hold a value such as "+86".
     */
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.editor_phone)
    EditText mEditorPhone;
    @BindView(R.id.editor_pwd)
    EditText mEditorPwd;
    @BindView(R.id.ctv_more)
    ChangeTextViewSpace ctv_more;
    /**
     * Paused in onPause, resumed in onResume and stopped through releaseVideo in onDestroy.
     */
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * The Editable handed to the phone field's afterTextChanged. It is null until the field's text
     * first changes, which the setText call in initViews triggers.
     */
    private Editable phoneText;
    /**
     * Mirrors the agreement checkbox through its change listener. While it is false, phone,
     * WeChat, QQ and Huawei login each stop with a toast before doing anything else.
     */
    private boolean agreementChecked = false;

    /**
     * The context must be an Activity, because it is cast to one to apply the custom enter and
     * exit animations.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    //分步初始化：监听、界面、国家区号
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each step posts the next one, so the three steps run as separate main-looper
            // messages after onCreate returns. Listeners must come first so that the setText in
            // initViews reaches the TextWatcher and sets phoneText before anything reads it.
            switch (msg.what) {
                case 0:
                    initListeners();
                    mHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    initViews();
                    mHandler.sendEmptyMessage(2);
                    break;

                case 2:
                    // Last step; loadCountryCodes finishes by closing the dialog that onCreate
                    // opened with showAdDialog.
                    loadCountryCodes();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(this, false);
        setContentView(R.layout.activity_register);
        initData();
        BesApplication.getInstance().addToActivityList(this);
        // ExAdapter's selection fields are static and shared across instances. Resetting them here
        // keeps a new screen from inheriting an earlier choice, since showCountryPopup passes them
        // to setSelectedChild.
        ExAdapter.selectedChild = -1;
        ExAdapter.selectedGroup = -1;
        // Opened here and closed at the end of loadCountryCodes, in the third queued step.
        showAdDialog();
        // Starts the chain: message 0 runs initListeners, 1 runs initViews, 2 runs
        // loadCountryCodes.
        mHandler.sendEmptyMessage(0);

        // The Huawei sign-in icon is visible only when RomUtils reports a Huawei ROM.
        if (RomUtils.isHuawei()) {
            hw_image.setVisibility(View.VISIBLE);
        } else {
            hw_image.setVisibility(View.GONE);
        }
        // This listener is the only writer of agreementChecked.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreementChecked = b;
            }
        });
    }

    private void initData() {

    }

    private void initViews() {
        // Filling in the stored phone fires the TextWatcher added in initListeners. That sets
        // phoneText and the state of the code button before any user input.
        mEditorPhone.setText(BesApplication.getInstance().getPhone());
        mEditorPhone.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        mEditorPwd.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_getcode.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_login.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        ctv_more.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        ctv_more.setSpacing(15);
        ctv_more.setText("解锁更多精彩");
    }

    private void initListeners() {
        // The button starts disabled; afterTextChanged re-evaluates it on every edit.
        tv_getcode.setEnabled(false);
        mEditorPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept so that login and updateGetCodeButton can read the current length and
                // prefix of the phone text.
                phoneText = editable;
                updateGetCodeButton();
            }
        });

        tv_getcode.setOnClickListener(this::onGetCodeClick);
        // The popup is rebuilt on each tap from whatever countryGroups holds at that moment, so
        // before loadCountryCodes runs it would be empty.
        tv_select_num.setOnClickListener(this::showCountryPopup);
    }

    /**
     * Seconds left before another code may be requested. Zero, the int default, means no countdown
     * is running, and updateGetCodeButton requires that before it enables the button.
     */
    private int codeTime;

    //验证码倒计时，每秒刷新一次按钮
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message either ends the countdown or shows the current count, decrements it and
            // posts itself again 1000 ms later. Starting from 60, the button reads "60秒后重试" down
            // to "1秒后重试". The tick that finds 0 restores the red, enabled "获取验证码" button, about 60
            // seconds after the code was sent.
            if (codeTime < 1) {
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                tv_getcode.setBackgroundResource(R.drawable.shape_red_login);
                tv_getcode.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_getcode.setText(codeTime + "秒后重试");
                tv_getcode.setBackgroundResource(R.drawable.shape_gray_login);
                tv_getcode.setTextColor(getResources().getColor(R.color.black));
                codeTime--;
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void onGetCodeClick(View view) {
        requestVerifyCode();
    }

    /**
     * Enables the button only when the text is non-empty, codeTime is 0, and the length fits the
     * selected region. For "+86" the text must be exactly 11 characters starting with "1"; for any
     * other code it needs at least 6. Because && binds tighter than ||, the inner parentheses read
     * as (+86 rule) || (other-code rule). For example, a 6-digit entry enables the button under
     * "+852" but leaves it gray under "+86". phoneText must already be set.
     */
    private void updateGetCodeButton() {
        if (!TextUtils.isEmpty(phoneText.toString()) && codeTime == 0 && (phoneText.length() == 11 && phoneText.toString().startsWith("1") &&
                countryCode.equals("+86") || (phoneText.length() >= 6 && !countryCode.equals("+86")))) {
            tv_getcode.setEnabled(true);
            tv_getcode.setBackgroundResource(R.drawable.shape_red_login);
            tv_getcode.setTextColor(getResources().getColor(R.color.white));

        } else {
            tv_getcode.setEnabled(false);
            tv_getcode.setBackgroundResource(R.drawable.shape_gray_login);
            tv_getcode.setTextColor(getResources().getColor(R.color.black));

        }
    }

    //手机登录点击事件
    public void login(View view) {
        Analytics.onEvent(this, "登录", "手机登录", "com.lanvezo.app.ui.RegisterActivity", "");
        String phone = mEditorPhone.getText().toString();
        String code = mEditorPwd.getText().toString();
        // Checks run in this order: empty phone, the length and prefix rule for the current
        // countryCode (the same one updateGetCodeButton uses), empty code, then the agreement.
        // Each failure shows a toast and returns before any request is made.
        if (phone.isEmpty()) {
            ToastUtil.showToast(this, R.string.et_phone);
            return;
        }

        if (countryCode.equals("+86")) {
            if (phoneText.length() != 11 || !phoneText.toString().startsWith("1")) {
                ToastUtil.showToast(this, R.string.judge_phone);
                return;
            }
        } else {
            if (phoneText.length() < 6) {
                ToastUtil.showToast(this, R.string.judge_phone);
                return;
            }
        }
        if (code.isEmpty()) {
            ToastUtil.showToast(this, R.string.et_pwd);
            return;
        }
        if (!agreementChecked) {
            ToastUtil.showText("请同意服务条款");
            return;
        }
        // Both callbacks below close this dialog with dismissDialogs.
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // "+852".split("\\+") gives ["", "852"], so "852" is sent. A label without a '+' would
        // make index 1 out of range.
        params.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);
        ApiRequest.request(true, "https://api.example/cms/api/u/login", params, new ApiCallback() {
            public void onSuccess(String result) {
                dismissDialogs();
                // The response is parsed as a User whose dt holds the account, cast back to User
                // at each use.
                User user = User.parse(result);
                UserSession.saveUser(user);
                Analytics.alias(RegisterActivity.this, ((User) user.dt).id);
                Analytics.onLoginEvent(RegisterActivity.this, ((User) user.dt).id, "手机号登录", true, "");
                UserSession.setLoginType(1);
                // A stored quickMark is submitted only for a new account (isNewUser == 1) and only
                // when one exists; the outcome of that request is ignored.
                if (((User) user.dt).isNewUser == 1
                        && !TextUtils.isEmpty(UserSession.quickMark)) {
                    submitQuickMark(UserSession.quickMark, ((User) user.dt).phone);
                }
                // The key is always written after login: as JSON when settings exist, otherwise as
                // an empty string.
                if (!ObjectUtils.isEmpty(((User) user.dt).userSettings)) {
                    UserSession.userCache
                            .put("userSettings", GsonUtils.toJson(((User) user.dt).userSettings));
                } else {
                    UserSession.userCache.put("userSettings", "");
                }

                // Routing: accounts with hasUserPreference go to AdultActivity, the rest to
                // TypeSelectActivity. loginByHuawei and loginByWeixin repeat this whole success
                // sequence, so changes here must be mirrored there.
                if (((User) user.dt).hasUserPreference) {
                    AdultActivity.start(RegisterActivity.this);
                } else {
                    TypeSelectActivity.start(RegisterActivity.this);
                }
                BesApplication.getInstance().onLoginSuccess();
            }

            public void onFail(String errMsg) {
                // Failures are logged with the user id "0", and the server's message is shown as a
                // toast.
                Analytics.onLoginEvent(RegisterActivity.this, "0",
                        "手机号登录", false, errMsg);
                dismissDialogs();
                ToastUtil.showText(errMsg);
            }
        });

    }

    /**
     * Selected dial code such as "+86". Only onCountrySelected changes it, and it decides which
     * phone rule login and updateGetCodeButton apply.
     */
    private String countryCode = "+86";

    //获取验证码点击事件
    private void requestVerifyCode() {
        String phone = mEditorPhone.getText().toString();
        // Only an empty phone is rejected here. The format rules are enforced by keeping the
        // button disabled through updateGetCodeButton.
        if (phone.isEmpty()) {
            ToastUtil.showToast(this, R.string.et_phone);
            return;
        }
        // Disabled while the request is pending so repeated taps send nothing more. onFail
        // re-enables it; on success the countdown keeps it showing the gray style.
        tv_getcode.setEnabled(false);
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phoneCode", tv_select_num.getText().toString().split("\\+")[1]);
        ApiRequest.request(true, "https://api.example/cms/api/u/code", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Analytics.onCodeEvent(RegisterActivity.this, true,
                        "", "登录");
                dismissDialogs();
                ToastUtil.showText("验证码已发送");
                // Sending message 0 runs the countdown handler at once, so "60秒后重试" appears
                // immediately and the count drops once per second from there.
                codeTime = 60;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String errMsg) {
                Analytics.onCodeEvent(RegisterActivity.this, false,
                        errMsg, "登录");
                dismissDialogs();
                tv_getcode.setEnabled(true);
                ToastUtil.showText(errMsg);
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed submission is silent and does not affect the login
     * that triggered it.
     */
    private void submitQuickMark(String quickMark, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("quickMark", quickMark);
        params.put("phone", phone);
        ApiRequest.request(true, "https://api.example/cms/api/u/openingStore/quickMark", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The video is stopped first; then all pending messages of both handlers are dropped, so a
        // running countdown or unfinished init step cannot touch views after destruction.
        super.onDestroy();
        releaseVideo();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void exit(View view) {
        finish();
    }

    //微信登录
    public void login_wx(View view) {
        if (!agreementChecked) {
            ToastUtil.showText("请同意服务条款");
            return;
        }
        //点击量统计
        Analytics.onEvent(this, "登录", "微信", "com.lanvezo.app.ui.RegisterActivity", "");
        // Flow reaches authListener through getPlatformInfo; the click is logged before the Umeng
        // call.
        thirdPartyLogin("微信");
    }

    //QQ登录
    public void login_qq(View view) {
        if (!agreementChecked) {
            ToastUtil.showText("请同意服务条款");
            return;
        }
        thirdPartyLogin("QQ");
    }

    //华为登录
    public void login_hw(View view) {
        if (!agreementChecked) {
            ToastUtil.showText("请同意服务条款");
            return;
        }
        Analytics.onEvent(this, "登录", "华为", "com.lanvezo.app.ui.RegisterActivity", "");
        thirdPartyLogin("hw");
    }

    //切换手机登录
    public void other_phone(View view) {
        // Does not check agreementChecked; it only restarts the phone flow through
        // thirdPartyLogin.
        thirdPartyLogin("手机登录");
    }

    /**
     * Dispatches on the label passed by the click handlers; a label with no matching case does
     * nothing. WeChat and QQ both report back through authListener.
     */
    private void thirdPartyLogin(String type) {
        switch (type) {
            case "微信":
                UMShareConfig config = new UMShareConfig();
                // The config is applied to the shared UMShareAPI instance before getPlatformInfo,
                // so user info is fetched after an authorization step.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(this).setShareConfig(config);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case "QQ":
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case "手机登录":
                // Opens AdvertisingActivity when the application reports advertising enabled,
                // otherwise a fresh RegisterActivity, then finishes this instance either way.
                if (BesApplication.getInstance().isAdvertisingEnabled()) {
                    AdvertisingActivity.start(this);
                } else {
                    start(this);
                }
                finish();
                break;
            case "hw":
                // Requests an ID token along with the default parameters. The request code 8888 is
                // the one onActivityResult matches.
                HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams();
                startActivityForResult(HuaweiIdAuthManager.getService(this, authParams).getSignInIntent(), 8888);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8888 is handled. A successful task passes the unionId to
        // loginByHuawei; a failed one is only logged with the status code taken from the
        // exception.
        switch (requestCode) {
            case 8888:
                Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                if (authHuaweiIdTask.isSuccessful()) {
                    AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                    //登录华为成功
                    loginByHuawei(huaweiAccount.getUnionId());
                    Log.e("UnionId", "UnionId:" + huaweiAccount.getUnionId());
                } else {
                    Log.e("failed", "sign in failed : " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
                }
                break;
        }
    }

    /**
     * Unlike login, this first checks whether the response carries dt. With dt, it runs the same
     * success sequence labeled "华为登录". Without dt, it opens RegisterBindActivity with the unionId
     * and 2, where the WeChat path passes 1. The dialog is closed after either branch.
     */
    private void loginByHuawei(String unionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("huaWeiUnionId", unionId);
        ApiRequest.request(true, "https://api.example/cms/api/u/loginByHuaWeiUnionId", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = BaseBean.parse(result);
                if (baseBean.dt != null) {
                    User user = User.parse(result);
                    UserSession.saveUser(user);
                    Analytics.alias(RegisterActivity.this, ((User) user.dt).id);
                    Analytics.onLoginEvent(RegisterActivity.this, ((User) user.dt).id, "华为登录", true, "");
                    UserSession.setLoginType(1);
                    if (((User) user.dt).isNewUser == 1
                            && !TextUtils.isEmpty(UserSession.quickMark)) {
                        submitQuickMark(UserSession.quickMark, ((User) user.dt).phone);
                    }
                    if (!ObjectUtils.isEmpty(((User) user.dt).userSettings)) {
                        UserSession.userCache
                                .put("userSettings", GsonUtils.toJson(((User) user.dt).userSettings));
                    } else {
                        UserSession.userCache.put("userSettings", "");
                    }

                    if (((User) user.dt).hasUserPreference) {
                        AdultActivity.start(RegisterActivity.this);
                    } else {
                        TypeSelectActivity.start(RegisterActivity.this);
                    }
                    BesApplication.getInstance().onLoginSuccess();
                } else {
                    RegisterBindActivity.launch(RegisterActivity.this, unionId, 2);
                }
                dismissDialogs();
            }

            @Override
            public void onFail(String errMsg) {
                dismissDialogs();
                Analytics.onLoginEvent(RegisterActivity.this, "0",
                        "华为登录", false, errMsg);
                // Only the server message "用户不存在" leads to the binding screen; other failures are
                // recorded in analytics without a toast.
                if (errMsg.equals("用户不存在")) {
                    RegisterBindActivity.launch(RegisterActivity.this, unionId, 2);
                }
            }
        });
    }

    //微信、QQ授权登录回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showAdDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.i("zze", "data==>" + map.keySet());
            // WeChat and QQ results both arrive here and are read by the "unionid" key. A
            // non-empty value goes to loginByWeixin for either platform; an empty or absent one
            // closes the dialog and shows a toast.
            String unionId = map.get("unionid");
            Log.i("zze", "unionid==>" + unionId);
            if (!TextUtils.isEmpty(unionId)) {
                loginByWeixin(unionId);
            } else {
                dismissDialogs();
                ToastUtil.showTip("微信授权失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissDialogs();
            // Platforms are compared by their toString values. For WeChat, a message containing
            // "2008" shows the not-installed toast and anything else the generic failure toast. An
            // error from a platform other than WeChat or QQ only closes the dialog.
            if (share_media.toString().equals(SHARE_MEDIA.WEIXIN.toString())) {
                if (throwable.getMessage().contains("2008")) {
                    ToastUtil.showText("您还没有安装微信");
                } else {
                    ToastUtil.showText("微信登录失败");
                }
            } else if (share_media.toString().equals(SHARE_MEDIA.QQ.toString())) {
                ToastUtil.showText("QQ登录失败");
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissDialogs();
            ToastUtil.showText("取消了");
        }
    };

    /**
     * Posts the id as "unionId" and labels the login "微信登录". With no dt, it opens
     * RegisterBindActivity with 1. Unlike loginByHuawei, onFail shows the server message instead
     * of routing to the binding screen.
     */
    private void loginByWeixin(String unionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionId", unionId);
        ApiRequest.request(true, "https://api.example/cms/api/u/loginByUnionId", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = BaseBean.parse(result);
                if (baseBean.dt != null) {
                    User user = User.parse(result);
                    UserSession.saveUser(user);
                    Analytics.alias(RegisterActivity.this, ((User) user.dt).id);
                    Analytics.onLoginEvent(RegisterActivity.this, ((User) user.dt).id, "微信登录", true, "");
                    UserSession.setLoginType(1);
                    if (((User) user.dt).isNewUser == 1
                            && !TextUtils.isEmpty(UserSession.quickMark)) {
                        submitQuickMark(UserSession.quickMark, ((User) user.dt).phone);
                    }
                    if (!ObjectUtils.isEmpty(((User) user.dt).userSettings)) {
                        UserSession.userCache
                                .put("userSettings", GsonUtils.toJson(((User) user.dt).userSettings));
                    } else {
                        UserSession.userCache.put("userSettings", "");
                    }

                    if (((User) user.dt).hasUserPreference) {
                        AdultActivity.start(RegisterActivity.this);
                    } else {
                        TypeSelectActivity.start(RegisterActivity.this);
                    }
                    BesApplication.getInstance().onLoginSuccess();
                } else {
                    RegisterBindActivity.launch(RegisterActivity.this, unionId, 1);
                }
                dismissDialogs();
            }

            @Override
            public void onFail(String errMsg) {
                Analytics.onLoginEvent(RegisterActivity.this, "0",
                        "微信登录", false, errMsg);
                dismissDialogs();
                ToastUtil.showText(errMsg);
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showCountryPopup(View view) {
        // A new popup and adapter are built on each call over the shared countryGroups list. The
        // popup fills the screen, and the cancel button and country selection both dismiss it.
        View popView = getLayoutInflater().inflate(R.layout.pop_layout, null);
        AnchoredPopupWindow popUpWindow = new AnchoredPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv_cancel = popView.findViewById(R.id.tv_cancel);
        TextView tv_dq = popView.findViewById(R.id.tv_dq);
        tv_cancel.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        tv_dq.setTypeface(BesApplication.getInstance().getTypefaceRegular());

        FloatingGroupExpandableListView exListView = popView.findViewById(R.id.exListView);
        ExAdapter countryCodeAdapter = new ExAdapter(this, countryGroups);
        exListView.setAdapter(new WrapperExpandableListAdapter(countryCodeAdapter));
        // Every group is expanded so the list opens fully open, then the static selection from
        // ExAdapter is applied.
        for (int groupPosition = 0; groupPosition < countryGroups.size(); groupPosition++) {
            exListView.expandGroup(groupPosition);
        }
        exListView.setSelectedChild(ExAdapter.selectedGroup, ExAdapter.selectedChild, true);
        tv_cancel.setOnClickListener(v -> dismissPopup(popUpWindow, v));
        countryCodeAdapter.setOnSelectListener(text -> onCountrySelected(popUpWindow, text));

        popUpWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Focusable, so the popup receives input, and touches outside it do not dismiss it.
        popUpWindow.setFocusable(true);
        popUpWindow.setOutsideTouchable(false);
        // The content slides up from one parent height below (Y from 1.0 to 0.0 of the parent) to
        // its place over 200 ms, accelerating.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        popUpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popUpWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popUpWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popView.startAnimation(animation);
    }

    private static void dismissPopup(AnchoredPopupWindow popUpWindow, View v) {
        popUpWindow.dismiss();
    }

    /**
     * Entries look like "中国香港 +852". Splitting on a space gives two parts, so countryCode becomes
     * "+852"; text without a space is used whole. The button is then re-checked under the new
     * rule. The label is set to the same value, so the phoneCode sent in requests matches the rule
     * used for validation.
     */
    private void onCountrySelected(AnchoredPopupWindow popUpWindow, String text) {
        if (!TextUtils.isEmpty(text) && text.split(" ").length > 1) {
            countryCode = text.split(" ")[1];
        } else {
            countryCode = text;
        }
        updateGetCodeButton();
        tv_select_num.setText(countryCode);
        popUpWindow.dismiss();
    }


    /**
     * Built by loadCountryCodes and handed by reference to each popup's adapter.
     */
    private List<ExVO> countryGroups = new ArrayList<>();

    private void loadCountryCodes() {
        // Clearing first means a rebuild replaces the groups instead of appending a second copy.
        countryGroups.clear();

        // The embedded JSON maps "main" and letter keys to arrays of "name +code" strings. Key
        // order in the text does not matter, because the loop below reads each field by name.
        ExJsonVO jsonVO = ExJsonVO.parse("{\"main\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中国香港 +852\",\n" +
                "\"中国澳门 +853\",\n" +
                "\"中国台湾 +886\"\n" +
                "],\n" +
                "\"G\" : [\n" +
                "\"冈比亚 +220\",\n" +
                "\"刚果 +242\",\n" +
                "\"刚果民主共和国 +243\",\n" +
                "\"哥伦比亚 +57\",\n" +
                "\"哥斯达黎加 +506\",\n" +
                "\"格林纳达 +1473\",\n" +
                "\"格陵兰岛 +299\",\n" +
                "\"格鲁吉亚 +995\",\n" +
                "\"瓜德罗普 +590\",\n" +
                "\"关岛 +1671\",\n" +
                "\"圭亚那 +592\"\n" +
                "],\n" +
                "\"H\" : [\n" +
                "\"海地 +509\",\n" +
                "\"韩国 +82\",\n" +
                "\"荷兰 +31\",\n" +
                "\"荷属安的列斯 +599\",\n" +
                "\"洪都拉斯 +504\"\n" +
                "],\n" +
                "\"W\" : [\n" +
                "\"乌兹别克斯坦 +998\",\n" +
                "\"乌拉圭 +598\",\n" +
                "\"乌克兰 +380\",\n" +
                "\"乌干达 +256\",\n" +
                "\"文莱 +673\",\n" +
                "\"委内瑞拉 +58\",\n" +
                "\"危地马拉 +502\"\n" +
                "],\n" +
                "\"J\" : [\n" +
                "\"吉布提 +253\",\n" +
                "\"加拿大 +1\",\n" +
                "\"吉尔吉斯斯坦 +996\",\n" +
                "\"几内亚 +224\",\n" +
                "\"加那利群岛 +3491\",\n" +
                "\"加纳 +233\",\n" +
                "\"加蓬 +241\",\n" +
                "\"柬埔寨 +855\",\n" +
                "\"捷克 +420\"\n" +
                "],\n" +
                "\"X\" : [\n" +
                "\"叙利亚 +963\",\n" +
                "\"匈牙利 +36\",\n" +
                "\"新西兰 +64\",\n" +
                "\"新喀里多尼亚 +687\",\n" +
                "\"新加坡 +65\",\n" +
                "\"中国香港 +852\",\n" +
                "\"希腊 +30\",\n" +
                "\"西萨摩亚 +685\",\n" +
                "\"西撒哈拉 +212\",\n" +
                "\"西班牙 +34\"\n" +
                "],\n" +
                "\"K\" : [\n" +
                "\"喀麦隆 +237\",\n" +
                "\"卡塔尔 +974\",\n" +
                "\"开曼群岛 +1345\",\n" +
                "\"科摩罗 +269\",\n" +
                "\"科索沃 +883\",\n" +
                "\"科特迪瓦 +225\",\n" +
                "\"科威特 +965\",\n" +
                "\"克罗地亚 +385\",\n" +
                "\"肯尼亚 +254\"\n" +
                "],\n" +
                "\"Y\" : [\n" +
                "\"越南 +84\",\n" +
                "\"约旦 +962\",\n" +
                "\"英属维尔京群岛 +1284\",\n" +
                "\"英国 +44\",\n" +
                "\"印度尼西亚 +62\",\n" +
                "\"印度 +91\",\n" +
                "\"意大利 +39\",\n" +
                "\"以色列 +972\",\n" +
                "\"伊朗 +98\",\n" +
                "\"伊拉克 +964\",\n" +
                "\"也门 +967\",\n" +
                "\"亚美尼亚 +374\",\n" +
                "\"牙买加 +1876\"\n" +
                "],\n" +
                "\"L\" : [\n" +
                "\"拉脱维亚 +371\",\n" +
                "\"莱索托 +266\",\n" +
                "\"老挝 +856\",\n" +
                "\"黎巴嫩 +961\",\n" +
                "\"立陶宛 +370\",\n" +
                "\"利比里亚 +231\",\n" +
                "\"利比亚 +218\",\n" +
                "\"列支敦士登 +423\",\n" +
                "\"留尼旺岛 +262\",\n" +
                "\"卢森堡 +352\",\n" +
                "\"卢旺达 +250\",\n" +
                "\"罗马尼亚 +40\"\n" +
                "],\n" +
                "\"Z\" : [\n" +
                "\"中国 +86\",\n" +
                "\"中非 +236\",\n" +
                "\"智利 +56\",\n" +
                "\"直布罗陀 +350\",\n" +
                "\"乍得 +235\",\n" +
                "\"赞比亚 +260\"\n" +
                "],\n" +
                "\"M\" : [\n" +
                "\"马达加斯加 +261\",\n" +
                "\"马尔代夫 +960\",\n" +
                "\"马耳他 +356\",\n" +
                "\"马拉维 +265\",\n" +
                "\"马来西亚 +60\",\n" +
                "\"马里 +223\",\n" +
                "\"马其顿 +389\",\n" +
                "\"马绍尔群岛 +692\",\n" +
                "\"马提尼克 +596\",\n" +
                "\"马约特 +262\",\n" +
                "\"毛里求斯 +230\",\n" +
                "\"毛里塔尼亚 +222\",\n" +
                "\"美国 +1\",\n" +
                "\"美属萨摩亚 +1684\",\n" +
                "\"美属维尔京群岛 +1340\",\n" +
                "\"蒙古 +976\",\n" +
                "\"蒙塞拉特岛 +1664\",\n" +
                "\"蒙特內哥羅 +382\",\n" +
                "\"孟加拉国 +880\",\n" +
                "\"秘鲁 +51\",\n" +
                "\"密克罗尼西亚联邦 +691\",\n" +
                "\"缅甸 +95\",\n" +
                "\"摩尔多瓦 +373\",\n" +
                "\"摩洛哥 +212\",\n" +
                "\"摩纳哥 +377\",\n" +
                "\"莫桑比克 +258\",\n" +
                "\"墨西哥 +52\"\n" +
                "],\n" +
                "\"N\" : [\n" +
                "\"纳米比亚 +264\",\n" +
                "\"南非 +27\",\n" +
                "\"尼泊尔 +977\",\n" +
                "\"尼加拉瓜 +505\",\n" +
                "\"尼日尔 +227\",\n" +
                "\"尼日利亚 +234\",\n" +
                "\"挪威 +47\"\n" +
                "],\n" +
                "\"A\" : [\n" +
                "\"阿尔巴尼亚 +355\",\n" +
                "\"阿尔及利亚 +213\",\n" +
                "\"阿富汗 +93\",\n" +
                "\"阿根廷 +54\",\n" +
                "\"阿拉伯联合酋长国 +971\",\n" +
                "\"阿鲁巴岛 +297\",\n" +
                "\"阿曼 +968\",\n" +
                "\"阿塞拜疆 +994\",\n" +
                "\"阿森松 +247\",\n" +
                "\"埃及 +20\",\n" +
                "\"埃塞俄比亚 +251\",\n" +
                "\"爱尔兰 +353\",\n" +
                "\"爱沙尼亚 +372\",\n" +
                "\"安道尔 +376\",\n" +
                "\"安哥拉 +244\",\n" +
                "\"安圭拉 +1264\",\n" +
                "\"安提瓜和巴布达 +1268\",\n" +
                "\"奥地利 +43\",\n" +
                "\"奥兰群岛 +358\",\n" +
                "\"澳大利亚 +61\",\n" +
                "\"中国澳门 +853\"\n" +
                "],\n" +
                "\"B\" : [\n" +
                "\"巴巴多斯 +1246\",\n" +
                "\"巴哈马 +1242\",\n" +
                "\"巴基斯坦 +92\",\n" +
                "\"巴拉圭 +595\",\n" +
                "\"巴勒斯坦 +970\",\n" +
                "\"巴林 +973\",\n" +
                "\"巴拿马 +507\",\n" +
                "\"巴西 +55\",\n" +
                "\"白俄罗斯 +375\",\n" +
                "\"百慕大 +1441\",\n" +
                "\"保加利亚 +359\",\n" +
                "\"北马里亚纳群岛 +1670\",\n" +
                "\"贝宁 +229\",\n" +
                "\"比利时 +32\",\n" +
                "\"冰岛 +354\",\n" +
                "\"波多黎各 +1787\",\n" +
                "\"波黑 +387\",\n" +
                "\"波兰 +48\",\n" +
                "\"玻利维亚 +591\",\n" +
                "\"伯利兹 +501\",\n" +
                "\"博茨瓦纳 +267\",\n" +
                "\"不丹 +975\",\n" +
                "\"布基拉法索 +226\",\n" +
                "\"布隆迪 +257\"\n" +
                "],\n" +
                "\"P\" : [\n" +
                "\"帕劳 +680\",\n" +
                "\"葡萄牙 +351\"\n" +
                "],\n" +
                "\"C\" : [\n" +
                "\"朝鲜 +850\",\n" +
                "\"赤道几内亚 +240\"\n" +
                "],\n" +
                "\"Q\" : [\n" +
                "\"千里达及托巴哥 +1868\"\n" +
                "],\n" +
                "\"D\" : [\n" +
                "\"丹麦 +45\",\n" +
                "\"德国 +49\",\n" +
                "\"多哥 +228\",\n" +
                "\"多米尼加共和国 +1809\",\n" +
                "\"多米尼克 +1767\"\n" +
                "],\n" +
                "\"R\" : [\n" +
                "\"日本 +81\",\n" +
                "\"瑞典 +46\",\n" +
                "\"瑞士 +41\"\n" +
                "],\n" +
                "\"E\" : [\n" +
                "\"俄罗斯 +7\",\n" +
                "\"厄瓜多尔 +593\",\n" +
                "\"厄立特里亚 +291\"\n" +
                "],\n" +
                "\"S\" : [\n" +
                "\"圣诞岛 +61\",\n" +
                "\"圣基茨和尼维斯 +1869\",\n" +
                "\"圣卢西亚 +1758\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣马力诺 +378\",\n" +
                "\"圣皮埃尔和密克隆群岛 +508\",\n" +
                "\"圣文森特和格林纳丁斯 +1784\",\n" +
                "\"斯里兰卡 +94\",\n" +
                "\"斯洛伐克 +421\",\n" +
                "\"斯洛文尼亚 +386\",\n" +
                "\"斯威士兰 +268\",\n" +
                "\"苏丹 +249\",\n" +
                "\"苏里南 +597\",\n" +
                "\"索马里 +252\",\n" +
                "\"塔吉克斯坦 +992\",\n" +
                "\"沙特阿拉伯 +966\",\n" +
                "\"塞舌尔 +248\",\n" +
                "\"塞浦路斯 +357\",\n" +
                "\"塞内加尔 +221\",\n" +
                "\"塞拉利昂 +232\",\n" +
                "\"塞尔维亚 +381\",\n" +
                "\"萨尔瓦多 +503\",\n" +
                "\"萨尔瓦多 +503\"\n" +
                "],\n" +
                "\"F\" : [\n" +
                "\"法国 +33\",\n" +
                "\"法罗群岛 +298\",\n" +
                "\"法属波利尼西亚 +689\",\n" +
                "\"法属圭亚那 +594\",\n" +
                "\"梵蒂冈 +379\",\n" +
                "\"菲律宾 +63\",\n" +
                "\"斐济 +679\",\n" +
                "\"芬兰 +358\",\n" +
                "\"佛得角 +238\"\n" +
                "],\n" +
                "\"T\" : [\n" +
                "\"汤加 +676\",\n" +
                "\"坦桑尼亚 +255\",\n" +
                "\"泰国 +66\",\n" +
                "\"中国台湾 +886\",\n" +
                "\"特克斯和凯科斯群岛 +1649\",\n" +
                "\"突尼斯 +216\",\n" +
                "\"图瓦卢 +688\",\n" +
                "\"土耳其 +90\",\n" +
                "\"土库曼斯坦 +993\"\n" +
                "]\n" +
                "}");

        // Builds 23 groups in a fixed display order: "常用" from main, then the 22 letters that have
        // fields (A–Z without I, O, U and V). The bound must match the switch; an index without a
        // case would add a group with no name or entries.
        for (int i = 0; i < 23; i++) {
            ExVO countryCodeGroup = new ExVO();
            switch (i) {
                case 0:
                    countryCodeGroup.name = "常用";
                    countryCodeGroup.sonNames = jsonVO.main;
                    break;
                case 1:
                    countryCodeGroup.name = "A";
                    countryCodeGroup.sonNames = jsonVO.A;
                    break;
                case 2:
                    countryCodeGroup.name = "B";
                    countryCodeGroup.sonNames = jsonVO.B;
                    break;
                case 3:
                    countryCodeGroup.name = "C";
                    countryCodeGroup.sonNames = jsonVO.C;
                    break;
                case 4:
                    countryCodeGroup.name = "D";
                    countryCodeGroup.sonNames = jsonVO.D;
                    break;
                case 5:
                    countryCodeGroup.name = "E";
                    countryCodeGroup.sonNames = jsonVO.E;
                    break;
                case 6:
                    countryCodeGroup.name = "F";
                    countryCodeGroup.sonNames = jsonVO.F;
                    break;
                case 7:
                    countryCodeGroup.name = "G";
                    countryCodeGroup.sonNames = jsonVO.G;
                    break;
                case 8:
                    countryCodeGroup.name = "H";
                    countryCodeGroup.sonNames = jsonVO.H;
                    break;
                case 9:
                    countryCodeGroup.name = "J";
                    countryCodeGroup.sonNames = jsonVO.J;
                    break;
                case 10:
                    countryCodeGroup.name = "K";
                    countryCodeGroup.sonNames = jsonVO.K;
                    break;
                case 11:
                    countryCodeGroup.name = "L";
                    countryCodeGroup.sonNames = jsonVO.L;
                    break;
                case 12:
                    countryCodeGroup.name = "M";
                    countryCodeGroup.sonNames = jsonVO.M;
                    break;
                case 13:
                    countryCodeGroup.name = "N";
                    countryCodeGroup.sonNames = jsonVO.N;
                    break;
                case 14:
                    countryCodeGroup.name = "P";
                    countryCodeGroup.sonNames = jsonVO.P;
                    break;
                case 15:
                    countryCodeGroup.name = "Q";
                    countryCodeGroup.sonNames = jsonVO.Q;
                    break;
                case 16:
                    countryCodeGroup.name = "R";
                    countryCodeGroup.sonNames = jsonVO.R;
                    break;
                case 17:
                    countryCodeGroup.name = "S";
                    countryCodeGroup.sonNames = jsonVO.S;
                    break;
                case 18:
                    countryCodeGroup.name = "T";
                    countryCodeGroup.sonNames = jsonVO.T;
                    break;
                case 19:
                    countryCodeGroup.name = "W";
                    countryCodeGroup.sonNames = jsonVO.W;
                    break;
                case 20:
                    countryCodeGroup.name = "X";
                    countryCodeGroup.sonNames = jsonVO.X;
                    break;
                case 21:
                    countryCodeGroup.name = "Y";
                    countryCodeGroup.sonNames = jsonVO.Y;
                    break;
                case 22:
                    countryCodeGroup.name = "Z";
                    countryCodeGroup.sonNames = jsonVO.Z;
                    break;
            }
            countryGroups.add(countryCodeGroup);
        }
        // Closes the dialog opened in onCreate.
        dismissDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the video is not already playing.
        if (!mVideoView.isPlaying()) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the VideoView reports it can.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    private void releaseVideo() {
        // An exception from stopPlayback is printed rather than thrown, so onDestroy still goes on
        // to clear both handlers.
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void to_agreement(View view) {
        // Opens the privacy policy page in WebActivity with the title "隐私政策"; to_tk does the same
        // for the user agreement.
        WebActivity.start(this, "https://app.example/privacy-policy/main.html", "隐私政策");

    }

    public void to_tk(View view) {
        WebActivity.start(this, "https://app.example/privacy-policy/userPolicy.html", "用户协议");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, so returning to this screen from another activity counts as
        // another view.
        Analytics.pageView(this, "登录注册");
    }
}
