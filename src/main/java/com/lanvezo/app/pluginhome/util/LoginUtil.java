package com.lanvezo.app.pluginhome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import bestv.commonlibs.router.JumpUtil;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginUtil {
    /**
     * A failed jump is swallowed silently, and the caller gets no signal.
     */
    public static void login(Context context) {
        try {
            JumpUtil.jumpByAttr(context, 1008811);
        } catch (Exception e) {
        }
    }

    public static void bindPhone(Context context) {
        try {
            JumpUtil.jumpByAttr(context, 1008820);
        } catch (Exception e) {
        }
    }

    /** WeChat app id, the same one the WeChat payment registers. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Asks WeChat for a sign-in code (scope snsapi_userinfo); WeChat answers the app's
     * WXEntryActivity. Without WeChat installed the user is told so.
     */
    public static void WxLogin(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您的手机没有检测到微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bestv_login";
        api.sendReq(req);
    }

    /** The login screen listens for third-party sign-in results on this action. */
    public static final String ACTION_LOGIN_THIRD = "com.lanvezo.app.LoginThirdReciver";
    /** Request code of the Huawei ID sign-in screen; its result goes to onHuaweiSignInResult. */
    public static final int REQUEST_CODE_HUAWEI_SIGN_IN = 8888;

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String CMCC_APP_ID = "YOUR_CMCC_APP_ID";
    private static final String CMCC_APP_KEY = "YOUR_CMCC_APP_KEY";
    /** China Mobile's one-tap (number) sign-in. */
    private static final String CMCC_AUTH_TYPE = "200";

    private static void sendThirdResult(Context context, String loginType, String json) {
        Intent intent = new Intent(ACTION_LOGIN_THIRD);
        intent.setPackage(context.getPackageName());
        intent.putExtra("login_type", loginType);
        if (json != null) {
            intent.putExtra("json", json);
        }
        context.sendBroadcast(intent);
    }

    /** QQ sign-in; the SDK's answer (with access_token) goes to the login screen as "qq". */
    public static void QqLogin(final Activity activity) {
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                sendThirdResult(activity, "qq", String.valueOf(response));
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(activity, error == null ? "QQ登录失败" : error.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** China Mobile one-tap sign-in; the SDK's result (resultCode, token) goes to the login screen as "cmcc". */
    public static void CmccLogin(final Activity activity) {
        AuthnHelper.getInstance(activity.getApplicationContext()).getTokenExp(CMCC_APP_ID, CMCC_APP_KEY, CMCC_AUTH_TYPE,
                new TokenListener() {
                    @Override
                    public void onGetTokenComplete(JSONObject result) {
                        sendThirdResult(activity, "cmcc", result == null ? "{}" : result.toString());
                    }
                });
    }

    /**
     * Huawei ID sign-in: opens HMS Core's sign-in screen for a result (REQUEST_CODE_HUAWEI_SIGN_IN).
     * Without HMS Core the user is told so.
     */
    public static void HuaweiLogin(Activity activity) {
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken().createParams();
        Intent intent = HuaweiIdAuthManager.getService(activity, authParams).getSignInIntent();
        if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "未检测到华为移动服务", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CODE_HUAWEI_SIGN_IN);
    }

    /** The Huawei sign-in screen's result: the account's token goes to the login screen as "hw", a failure as "hw_fail". */
    public static void onHuaweiSignInResult(Context context, Intent data) {
        Task<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        if (task != null && task.isSuccessful() && task.getResult() != null) {
            AuthHuaweiId account = task.getResult();
            try {
                JSONObject json = new JSONObject();
                json.put("accessToken", account.getIdToken());
                json.put("openId", account.getOpenId());
                json.put("unionId", account.getUnionId());
                json.put("displayName", account.getDisplayName());
                sendThirdResult(context, "hw", json.toString());
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sendThirdResult(context, "hw_fail", null);
    }
}
