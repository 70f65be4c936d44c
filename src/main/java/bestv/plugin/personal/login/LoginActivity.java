/*
 * Runs a login screen that signs a user in either with a phone number and password or through a
 * third-party flow, then loads the user's profile before closing. Phone login checks both fields
 * and posts them with the current token, and on success it stores the returned token and user id
 * in TokenInfo. Third-party flows start through LoginUtil, and their results come back as
 * broadcasts to LoginThirdReciver, which builds a request body for onThirdLogin. Each successful
 * path ends in setMyResult, whose requestUserInfo saves the profile and finishes, reading the
 * opgToken and loginType set during login.
 */
package bestv.plugin.personal.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.StatisticsInfo;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.util.VerUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.timeutil.DateUtil;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.model.user.UserLoginModel;
import com.lanvezo.app.pluginhome.model.user.WxUserAT;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.payshare.pay.PayUtil;
import bestv.plugin.personal.user.BindPhoneActivity;
import bestv.plugin.personal.user.StudentMessageUtil;
import com.lanvezo.app.pluginhome.util.LoginUtil;
import com.lanvezo.app.pluginhome.view.dialog.OneConfirmDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.login_btn)
    Button loginBtn;

    /**
     * Uses startActivity rather than startActivityForResult, so the RESULT_OK that setMyResult
     * sets goes back to no caller when the screen is opened this way.
     */
    public static void showActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        PageUtil.doPageAnimStartActivity(mContext);
    }

    /**
     * Whether the password is currently shown as plain text; only show() writes it, and the eye
     * icon's listener reads it to decide which way to toggle.
     */
    private boolean isCurrShowPwd = false;

    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    private static final int RESULT = 0x0111;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.iv_showpwd)
    ImageView ivShowpwd;

    /**
     * Matched in onActivityResult to pick up the register screen's outcome.
     */
    private final int REQUEST_CODE_REGISTER_ACTIVITY = 0x1;
    protected static final int RESULTOFSIMINFO = 0x222;
    /**
     * Kept so onDestroy can unregister the same instance; it stays null if onCreate never reached
     * registerReceiver.
     */
    private LoginThirdReciver loginThirdReciver;
    private Context mContext;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.tv_login_third)
    TextView tvLoginThird;
    @BindView(R.id.login_third_wx)
    ImageView loginThirdWx;
    @BindView(R.id.login_third_qq)
    ImageView loginThirdQq;
    @BindView(R.id.login_third_cmcc)
    TextView loginThirdCmcc;
    @BindView(R.id.login_third_huaweiID)
    ImageView loginThirdHwid;
    @BindView(R.id.huawei_divier)
    View huaweiDivierView;
    @BindView(R.id.iv_login_secret_icon)
    ImageView ivLoginSecretIcon;
    private String mResultString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before prepareView, which reads the bound views straight away.
        ButterKnife.bind(this);
        // Clears the stored login state on entry, so every attempt made from this screen starts
        // logged out.
        UserInfo.setUserLogout();
        mContext = this;
        prepareView();
        // Registered during onCreate so that third-party results broadcast while the screen is
        // alive can reach it.
        registerReceiver();
        PayUtil.registerWXApi(mContext);


    }


    /**
     * Listens for one action string only; the third-party flows report back by broadcasting it
     * with a login_type extra.
     */
    private void registerReceiver() {
        loginThirdReciver = new LoginThirdReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanvezo.app.LoginThirdReciver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the flag keeps other apps from delivering to this receiver.
            this.registerReceiver(loginThirdReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the flag does not exist, so a broadcast is delivered only if its
            // sender holds this package-scoped permission name.
            this.registerReceiver(loginThirdReciver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so the null check covers an
        // onCreate that stopped early.
        if (loginThirdReciver != null) {
            this.unregisterReceiver(loginThirdReciver);
        }
    }

    private void prepareView() {

        // All third-party entries start visible; the id button and its divider are then hidden
        // unless VerUtil.isHuaweiChannel() is true.
        loginThirdHwid.setVisibility(View.VISIBLE);
        loginThirdQq.setVisibility(View.VISIBLE);
        loginThirdWx.setVisibility(View.VISIBLE);
        huaweiDivierView.setVisibility(View.VISIBLE);
        if (!VerUtil.isHuaweiChannel()) {
            loginThirdHwid.setVisibility(View.GONE);
            huaweiDivierView.setVisibility(View.GONE);
        }

        // Applies the initial hidden state, so the icon and input type match isCurrShowPwd from
        // the start.
        show(isCurrShowPwd);

        ivShowpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCurrShowPwd) {
                    //密码可见,设置为不可见
                    show(false);
                } else {
                    //密码不可见,设置为可见
                    show(true);
                }

            }
        });


    }

    /**
     * Filled from a successful login response, reset to "" on any failure, and copied into
     * UserInfo by requestUserInfo; it stays "" when a third-party success carries no result.
     */
    private String opgToken = "";

    /**
     * Tag for the login method, written into UserInfo before phone binding and sent as
     * app_login_type in the analytics event; each button handler sets it before its flow starts.
     */
    private String loginType = "phone";

    @OnClick({R.id.tv_login_forget, R.id.login_btn, R.id.tv_login_register, R.id.iv_login_secret_icon})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_login_forget:
                Intent intent2 = new Intent(this, ForgetPasswordActivity.class);
                this.startActivity(intent2);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.login_btn:
                onClickLogin();
                break;
            case R.id.tv_login_register:
                Intent intent3 = new Intent(this, RegisterActivity.class);
                // Started for a result so that a finished registration can complete the login in
                // onActivityResult.
                this.startActivityForResult(intent3, REQUEST_CODE_REGISTER_ACTIVITY);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.iv_login_secret_icon:

                break;
        }
    }

    /**
     * Validation runs phone first, then password; each failure shows a dialog and returns, so no
     * request is sent until both pass.
     */
    private void onClickLogin() {
        loginType = "phone";
        if (!StringTool.isMobileNO(phoneEdit.getText().toString())) {
            OneConfirmDialog dialog = new OneConfirmDialog(this);
            dialog.setContent("手机号格式不正确,请重新输入");
            dialog.show();
            return;
        }

        if (!StringTool.isPwd(pwdEdit.getText().toString())) {
            OneConfirmDialog dialog = new OneConfirmDialog(this);
            dialog.setContent("密码格式不正确\n（密码为6-12位字母或数字，区分大小写）\n请重新输入");
            dialog.show();
            return;
        }
        sendToLogin();
    }


    /**
     * Builds the phone-login body from a TreeMap, so keys are serialized sorted: cellphone,
     * password, token.
     */
    private void sendToLogin() {

        // Dismissed in onCompleted or onError, whichever ends the stream.
        LoadingDialog.show(mContext);

        TreeMap<Object, Object> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        treeMap.put("cellphone", phoneEdit.getEditableText().toString());
        treeMap.put("password", pwdEdit.getEditableText().toString());


        RequestBody requestBody = RequestBody.create(ApiManager.Media_RAW, ApiManager.gson.toJson(treeMap));
        // The request runs on the io scheduler and the callbacks on the main thread, since they
        // show dialogs.
        ApiManager.retrofit.create(ApiUser.class).login("user/login", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserLoginModel>() {
                    @Override
                    public void onCompleted() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request clears any opgToken left over from an earlier attempt.
                        opgToken = "";
                        LoadingDialog.dismiss();
                        OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                        dialog.setContent("网络异常，请稍后重试");
                        dialog.show();
                    }

                    @Override
                    public void onNext(UserLoginModel userLoginModel) {
                        // A non-zero code means the server rejected the login, and its error text
                        // is shown as is.
                        if (userLoginModel.code != 0) {
                            opgToken = "";
                            OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                            dialog.setContent(userLoginModel.error);
                            dialog.show();
                        } else {
                            // The new token and user id are stored before setMyResult, because
                            // requestUserInfo fetches the profile with TokenInfo.getToken().
                            opgToken = userLoginModel.result.opgToken;
                            TokenInfo.setToken(userLoginModel.result.token);
                            TokenInfo.setUUID(userLoginModel.result.userId);

                            setMyResult();
                        }

                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result is passed to LoginUtil whatever the resultCode; LoginUtil is expected
        // to answer with a broadcast to LoginThirdReciver.
        if (requestCode == LoginUtil.REQUEST_CODE_HUAWEI_SIGN_IN) {
            LoginUtil.onHuaweiSignInResult(this, data);
        }
        // The checks are separate ifs rather than else-ifs, so each request code is tested on its
        // own.
        if (requestCode == REQUEST_CODE_REGISTER_ACTIVITY && resultCode == RESULT_OK) {
            // A registration that returns OK completes the login only if both a token and a UUID
            // are now stored.
            if (!StringTool.isEmpty(TokenInfo.getToken()) && !StringTool.isEmpty(TokenInfo.getUUID())) {
                setMyResult();
            }
        }
        if (requestCode == REQUEST_CODE_THIRD_NEW_ACTIVITY && resultCode == RESULT_OK) {

            setMyResult();
        }

        if (requestCode == REQUEST_CODE_THIRD_OLD_NOT_BIND_BACK_ACTIVITY && resultCode == RESULT_OK) {

            setMyResult();
        }

        // Backing out of the screen started with 10001 logs the account out on the server, so the
        // half-finished third-party login does not stay signed in.
        if (requestCode == REQUEST_CODE_THIRD_OLD_NOT_BIND_BACK_ACTIVITY && resultCode == RESULT_CANCELED) {
            loginOutByNet();
        }
    }

    private void loginOutByNet() {
        TreeMap<Object, Object> treeMap = new TreeMap<>();
        treeMap.put("token", TokenInfo.getToken());
        // Only the current token is sent; the local state is cleared only after the server answers
        // with success.
        ApiManager.retrofit.create(ApiUser.class).logOut("user/logout", ApiManager.getJsonRequesrBody(treeMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel commonModel) {
                UserInfo.setUserLogout();
                LogUtil.e("zpp", "loginOutByNet  UUID=" + TokenInfo.getUUID());
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel commonModel) {
                if (null != commonModel && !StringTool.isEmpty(commonModel.error)) {
                }
            }
        });

    }

    private void setMyResult() {
        // RESULT_OK is set before the profile request, and requestUserInfo's onError replaces it
        // with RESULT_CANCELED, so the caller sees OK only if the profile fetch did not fail.
        setResult(RESULT_OK);
        requestUserInfo();
    }

    /**
     * TYPE_CLASS_TEXT alone shows plain text; adding TYPE_TEXT_VARIATION_PASSWORD masks it.
     */
    private void show(boolean isShow) {

        if (isShow) {
            isCurrShowPwd = true;
            ivShowpwd.setImageResource(R.drawable.login_show_pwd);
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // Moves the cursor back to the end of the text after the input type changes.
            pwdEdit.setSelection(pwdEdit.getText().length());
        } else {
            isCurrShowPwd = false;
            ivShowpwd.setImageResource(R.drawable.login_hide_pwd);
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdEdit.setSelection(pwdEdit.getText().length());
        }
    }


    private String mAccessToken;
    /**
     * Request codes checked in onActivityResult: an OK on either completes the login, and a
     * RESULT_CANCELED on 10001 logs out on the server.
     */
    public static final int REQUEST_CODE_THIRD_NEW_ACTIVITY = 10000;
    public static final int REQUEST_CODE_THIRD_OLD_NOT_BIND_BACK_ACTIVITY = 10001;


    @OnClick(R.id.login_third_wx)
    public void loginWx() {
        // Set before the flow starts; the result arrives as a broadcast whose login_type is
        // "weixin".
        loginType = "weixin";
        LoginUtil.WxLogin(this);

    }


    @OnClick(R.id.login_third_qq)
    public void loginQQ() {
        loginType = "qq";
        LoginUtil.QqLogin(this);
    }

    private static String appId = "YOUR_CMCC_APP_ID";
    private static String key = "YOUR_CMCC_APP_KEY";


    @OnClick(R.id.login_third_cmcc)
    public void onClick() {

        // The result arrives in the receiver's "cmcc" branch, which sends login_type "cmcc" to the
        // server.
        LoginUtil.CmccLogin(this);

    }

    @OnClick(R.id.login_third_huaweiID)
    public void loginHW() {
        // The broadcast for this flow uses the type "hw", which the receiver maps back to
        // login_type "huawei" in the request.
        loginType = "huawei";
        LoginUtil.HuaweiLogin(this);
    }

    /**
     * Posts a body built by LoginThirdReciver; every path dismisses the loading dialog the
     * receiver showed, and only a zero code goes on to setMyResult.
     */
    private void onThirdLogin(RequestBody requestBody) {
        ApiManager.retrofit.create(ApiUser.class).sendThirdLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<UserLoginModel>() {

                               @Override
                               public void onResponse(UserLoginModel userLoginModel) {
                                   LogUtil.e(TAG, "sss onThirdLogin userLoginModel.code=" + userLoginModel.code);
                                   if (userLoginModel.code != 0) {
                                       opgToken = "";
                                       OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                                       dialog.setContent(userLoginModel.error);
                                       dialog.show();
                                       LoadingDialog.dismiss();
                                   } else {
                                       if (userLoginModel.result != null) {
                                           UserLoginModel.ResultBean userLoginResult = userLoginModel.result;
                                           opgToken = userLoginResult.opgToken;

                                           // Only the exact string "1" marks a first third-party
                                           // login; null, "" or "0" all store false.
                                           if (!TextUtils.isEmpty(userLoginResult.thd_first_login) && "1".equals(userLoginResult.thd_first_login)) {
                                               //第一次登录
                                               UserInfo.setIsFirstThdLogin(true);
                                           } else {
                                               UserInfo.setIsFirstThdLogin(false);
                                           }

                                       } else {
                                           // A zero code with no result still completes the login,
                                           // just with an empty opgToken.
                                           opgToken = "";
                                       }
                                       LoadingDialog.dismiss();
                                       setMyResult();
                                   }
                               }

                               @Override
                               public void onErrorResponse(Throwable e, CommonModel commonModel) {
                                   LogUtil.e(TAG, "sss onThirdLogin e=" + e);
                                   opgToken = "";
                                   OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                                   dialog.setContent(commonModel.error);
                                   dialog.show();
                                   LoadingDialog.dismiss();
                               }
                           }
                );
    }

    @Override
    public void finish() {
        LoadingDialog.dismiss();
        super.finish();
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // The profile is fetched with the token stored just before; a network error cancels the
        // result and closes the screen.
        LoadingDialog.show(this, true);
        LogUtil.e("zpp", "requestUserInfo");

        ApiManager.retrofit.create(ApiUser.class).getUserInfo(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserMsgModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onNext(UserMsgModel userMsgModel) {
                        LoadingDialog.dismiss();
                        // Only a zero code with non-null data keeps the user logged in; a non-zero
                        // code or null data clears the login and closes the screen.
                        if (userMsgModel.code == 0) {//成功获取到用户信息
                            UserMsgModel.DataBean msg = userMsgModel.data;
                            if (msg != null) {
                                // The whole response is saved as JSON, and the opgToken from the
                                // login step is stored after it.
                                UserInfo.saveUserMsg(ApiManager.gson.toJson(userMsgModel));

                                UserInfo.setOpgToken(opgToken);
                                // When this is false, loginType is stored, the bind-phone screen
                                // opens, and no login analytics event is sent.
                                boolean isUserBindStatus = UserInfo.getBindStatus();
                                if (!isUserBindStatus) {
                                    UserInfo.setLoginType(loginType);
                                    BindPhoneActivity.showActivity(LoginActivity.this, true);
                                } else {
                                    //神策
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("source", StatisticsInfo.getSourcePageName());
                                        properties.put("app_login_type", loginType);
                                        properties.put("app_user_id", UserInfo.getUserId());
                                        properties.put("app_login_phone", UserInfo.getPhone());
                                        properties.put("app_login_time", DateUtil.getSensaTime());
                                        String is_first_login = msg.is_first_login;
                                        // True only when is_first_login is exactly "1"; for
                                        // example "0", "" or null all give false.
                                        boolean $is_first_time = true;
                                        if (TextUtils.isEmpty(is_first_login) || !"1".equals(is_first_login)) {
                                            $is_first_time = false;
                                        }
                                        properties.put("$is_first_time", $is_first_time);


                                        // Any exception while building or sending the event is
                                        // caught here, so it cannot stop the screen from finishing
                                        // below.
                                        StatisticsUtil.onSensorEvent("AppLogin", properties);

                                    } catch (Exception e) {

                                    }
                                }

                                // 更新学员信息后关闭页面
                                StudentMessageUtil.updateStudentInfo(new StudentMessageUtil.UpdateStudentInfoListener() {
                                    // Both onSuc and onFial finish, so the screen closes whether
                                    // or not the student update succeeds; this also runs just
                                    // after the bind-phone screen is opened.
                                    @Override
                                    public void onSuc(TreeMap<String, String> studentMap) {
                                        finish();
                                    }

                                    @Override
                                    public void onFial() {
                                        finish();
                                    }
                                });
                            } else {
                                UserInfo.setUserLogout();
                                finish();
                            }
                        } else {
                            UserInfo.setUserLogout();
                            finish();
                        }
                    }
                });
    }


    public class LoginThirdReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shown before branching; each branch either hands off to onThirdLogin, which
            // dismisses it, or dismisses it itself.
            LoadingDialog.show(context);
            LogUtil.e(TAG, "sss LoginThirdReciver intent=" + intent.getAction());
            // The login_type extra picks the branch; each branch expects its own extras.
            String type = intent.getStringExtra("login_type");
            LogUtil.e(TAG, "sss LoginThirdReciver login_type=" + type);
            if (type.equals("weixin")) {
                String appid = intent.getStringExtra("appid");
                String secret = intent.getStringExtra("secret");
                String code = intent.getStringExtra("code");
                String grant_type = intent.getStringExtra("grant_type");
                // The weixin branch first exchanges the code, appid, secret and grant_type for an
                // access token, then posts that to the server.
                ApiManager.retrofit.create(ApiUser.class).getWeChatAT(appid, secret, code, grant_type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WxUserAT>() {
                    @Override
                    public void call(WxUserAT wxUserAT) {
                        // The body keys serialize sorted: access_token, login_type, result, token;
                        // result holds the whole token response as JSON.
                        TreeMap<Object, Object> treeMap = new TreeMap<>();
                        treeMap.put("login_type", "weixin");
                        treeMap.put("result", ModelUtil.getjson(wxUserAT));
                        treeMap.put("access_token", wxUserAT.access_token);
                        treeMap.put("token", TokenInfo.getToken());
                        RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);
                        onThirdLogin(requestBody);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                        dialog.setContent("网络异常，请稍后重试");
                        dialog.show();
                        LoadingDialog.dismiss();
                    }
                });
            } else if (type.equals("qq")) {
                try {
                    // The json extra is parsed only to read access_token, and the raw string is
                    // forwarded as result; a missing key throws, and the catch only closes the
                    // dialog.
                    String json = intent.getStringExtra("json");
                    JSONObject jsonObject = new JSONObject(json);
                    String access_token = jsonObject.getString("access_token");

                    TreeMap<Object, Object> treeMap = new TreeMap<>();
                    treeMap.put("login_type", "qq");
                    treeMap.put("result", json);
                    treeMap.put("access_token", access_token);
                    treeMap.put("token", TokenInfo.getToken());
                    RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);
                    onThirdLogin(requestBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                }

            } else if (type.equals("cmcc")) {
                try {
                    String json = intent.getStringExtra("json");
                    JSONObject jsonObject = new JSONObject(json);
                    String token = jsonObject.getString("token");
                    String resultCode = jsonObject.getString("resultCode");
                    // The cmcc branch posts only when resultCode equals "103000" and the token is
                    // non-empty; otherwise the raw json is shown in the failure dialog.
                    if ("103000".equals(resultCode) && !StringTool.isEmpty(token)) {
                        TreeMap<Object, Object> treeMap = new TreeMap<>();
                        treeMap.put("login_type", "cmcc");
                        treeMap.put("result", json);
                        treeMap.put("access_token", token);
                        treeMap.put("token", TokenInfo.getToken());
                        RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);
                        onThirdLogin(requestBody);
                    } else {
                        LoadingDialog.dismiss();
                        OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                        dialog.setContent("登录失败：" + json);
                        dialog.show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                    OneConfirmDialog dialog = new OneConfirmDialog(LoginActivity.this);
                    dialog.setContent("登录失败");
                    dialog.show();
                }

            } else if (type.equals("hw")) {
                try {
                    String json = intent.getStringExtra("json");
                    JSONObject jsonObject = new JSONObject(json);
                    // Unlike the other branches, this payload uses the key "accessToken", and
                    // login_type is sent as "huawei" although the broadcast type is "hw".
                    String access_token = jsonObject.getString("accessToken");
                    TreeMap<Object, Object> treeMap = new TreeMap<>();
                    treeMap.put("login_type", "huawei");
                    treeMap.put("result", json);
                    treeMap.put("access_token", access_token);
                    treeMap.put("token", TokenInfo.getToken());
                    RequestBody requestBody = ApiManager.getJsonRequesrBody(treeMap);
                    onThirdLogin(requestBody);
                } catch (Exception e) {
                    LogUtil.e(TAG, "sss e =" + e);
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                }

            } else if (type.equals("hw_fail")) {
                // A failed sign-in only closes the loading dialog, with no message shown.
                LoadingDialog.dismiss();
            }


        }
    }


    @Override
    public String getPageName() {
        return "login_page";
    }
}
