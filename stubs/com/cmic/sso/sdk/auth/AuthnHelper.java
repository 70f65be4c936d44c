// Stand-in for the China Mobile (CMCC) one-tap sign-in SDK (com.cmic.sso.sdk, not served by any registry): only the members this app calls.
// One-tap sign-in is not available in this build: a token request answers a failure result (no token;
// the real SDK answers resultCode 103000 on success).
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    /** The SDK's "other error" result code. */
    public static final String RESULT_UNAVAILABLE = "200025";

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void getTokenExp(String appId, String appKey, String authType, final TokenListener listener) {
        if (listener == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_UNAVAILABLE);
            result.put("desc", "one-tap sign-in is not available in this build");
            result.put("token", "");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }
}
