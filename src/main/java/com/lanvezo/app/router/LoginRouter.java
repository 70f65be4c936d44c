/*
 * Starts login-related screens and third-party sign-ins. Page jumps go through JumpUtil.jumpByAttr
 * with RouterPage ids. Huawei and one-tap sign-in run asynchronous SDK calls, and their callbacks
 * pack the result into a broadcast, so callers learn the outcome only by listening for it, not
 * from a return value. The one-tap path stores a start time in SharePersist before requesting the
 * token and reads it back in the callback to attach an elapsed time.
 */
package com.lanvezo.app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.pluginhome.util.LoginUtil;
import com.lanvezo.app.payshare.thirdlogin.QQLoginActivity;
import com.lanvezo.app.pluginhome.util.SharePersist;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points for login pages and third-party sign-in. Huawei and one-tap results go out as
 * broadcasts with action com.lanvezo.app.LoginThirdReciver, limited to this app's package.
 */
public class LoginRouter {
    /**
     * This is an instance method, so it needs an existing LoginRouter to call, and it returns a
     * new object each time rather than the static loginRouter field.
     */
    public LoginRouter getInstance(){
        return new LoginRouter();
    }
    private static LoginRouter loginRouter =new LoginRouter();


    //登录页面
    public static void showLogin(Context context) {
        JumpUtil.jumpByAttr(context,RouterPage.page_login);
    }

    /**
     * The json argument is not used; this overload opens the same login page as the one above.
     */
    public static void showLogin(Context context,String json) {
        JumpUtil.jumpByAttr(context,RouterPage.page_login);
    }


    public static void WxLogin(Activity activity) {
        LoginUtil.WxLogin(activity);
    }

    //QQ登录
    public static void QqLogin(Context context) {
        context.startActivity(new Intent(context, QQLoginActivity.class));
    }

    /**
     * 华为登录
     *
     * @param context
     */
    public static void HuaweiLogin(final Context context) {
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int retCode, SignInHuaweiId signInHuaweiId) {
                Intent intent =new Intent();

                // Success needs both a zero return code and a non-null account; anything else
                // sends the hw_fail broadcast with no json extra.
                if (retCode == 0 && signInHuaweiId != null) {
                    JSONObject data=new JSONObject();
                    try {
                        data.put("uid", signInHuaweiId.getUid());
                        data.put("gender", signInHuaweiId.getGender());
                        data.put("openId", signInHuaweiId.getOpenId());
                        data.put("displayName", signInHuaweiId.getDisplayName());
                        data.put("accessToken", signInHuaweiId.getAccessToken());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.setAction("com.lanvezo.app.LoginThirdReciver");
                    intent.putExtra("login_type","hw");
                    intent.putExtra("json",data.toString());


                } else {
                    Log.e("LoginRouter", "sss signIn---error: " + retCode);


                    intent.setAction("com.lanvezo.app.LoginThirdReciver");
                    intent.putExtra("login_type","hw_fail");

                }
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

            }
        });
    }



    //会员弹窗
    public static void showVip(Context context){
        JumpUtil.jumpByAttr(context,RouterPage.page_vip);
    }




    /**
     * 一键免密登录
     *
     * @param context
     */
    public static void CmccLogin(final Context context) {
        // Resets getPrePhoneTimes to 0 and stamps phonetimes with the current time before the
        // request, so the callback normally takes the first branch below and measures the round
        // trip.
        SharePersist.getInstance().putLong(context,"getPrePhoneTimes",0L);
        SharePersist.getInstance().putLong(context,"phonetimes",System.currentTimeMillis());
        // The SDK instance uses the application context, while the listener keeps the passed
        // context for SharePersist and the broadcast.
        AuthnHelper.getInstance(context.getApplicationContext()).getTokenExp(CMCC_APPID, CMCC_APPKEY,"24", new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                // A null result sends nothing, so listeners get no cmcc broadcast in that case.
                if(jsonObject!=null){
                    try {
                        long getPrePhoneTimes = SharePersist.getInstance().getLong(context,"getPrePhoneTimes");
                        long phonetimes = SharePersist.getInstance().getLong(context, "phonetimes");
                        // Example: phonetimes stored at 1,000,000 ms and a callback at 1,002,500
                        // ms adds phonetimes = 2500 to the token result.
                        if(getPrePhoneTimes==0){
                            long times=System.currentTimeMillis()-phonetimes;
                            jsonObject.put("phonetimes",times);
                        }else {
                            // This branch is reached only if other code changed the stored values;
                            // the elapsed time is then measured from getPrePhoneTimes, and only
                            // when phonetimes reads 0.
                            if(phonetimes==0) {
                                long gettimes=System.currentTimeMillis()-getPrePhoneTimes;
                                jsonObject.put("getPrePhoneTimes",gettimes);
                            }
                        }

                            String json = jsonObject.toString();
                            LogUtil.e("zpp", json);
                            Intent intent = new Intent();
                            intent.setAction("com.lanvezo.app.LoginThirdReciver");
                            intent.putExtra("login_type", "cmcc");
                            intent.putExtra("json", json);
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);




                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * These static fields are initialized at class load, so they are set before CmccLogin reads
     * them even though they are declared below it.
     */
    private static String CMCC_APPID = "YOUR_CMCC_APP_ID";
    private static String CMCC_APPKEY = "YOUR_CMCC_APP_KEY";
    public static  void bindPhone(Context context){
        JumpUtil.jumpByAttr(context, RouterPage.page_bindphone);
    }

}
