// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): only the members this app calls.
// Sharing to QQ and QQ sign-in are not available in this build: every share or sign-in reports onError to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** The SDK's Constants.ERROR_UNKNOWN. */
    public static final int ERROR_UNKNOWN = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "Qzone");
    }

    /** QQ sign-in is not available in this build either: the listener hears onError. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_UNKNOWN, "登录失败：本版本不支持QQ登录",
                            "QQ sign-in is not available in this build"));
                }
            });
        }
        return ERROR_UNKNOWN;
    }

    private static void fail(final IUiListener listener, final String target) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNKNOWN, "分享失败：本版本不支持分享到" + target,
                        "sharing to " + target + " is not available in this build"));
            }
        });
    }
}
