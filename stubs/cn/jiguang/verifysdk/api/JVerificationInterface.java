// Stand-in for the JVerification SDK (cn.jiguang.sdk:jverification, not served by any registry): only the members this app calls.
// One-tap sign-in through the carrier is not available in this build: init, pre-login and login
// report failure codes to their callbacks, never a token.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** init failed (the real SDK answers 8000 on success). */
    public static final int CODE_INIT_FAILED = 8004;
    /** pre-login failed (the real SDK answers 7000 on success). */
    public static final int CODE_PRELOGIN_FAILED = 7001;
    /** getting the login token failed (the real SDK answers 6000 on success). */
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String UNAVAILABLE = "one-tap sign-in is not available in this build";

    private static JVerifyUIConfig portraitConfig;
    private static JVerifyUIConfig landscapeConfig;

    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_INIT_FAILED, UNAVAILABLE);
            }
        });
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_PRELOGIN_FAILED, UNAVAILABLE, null);
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED, UNAVAILABLE, null, null);
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
