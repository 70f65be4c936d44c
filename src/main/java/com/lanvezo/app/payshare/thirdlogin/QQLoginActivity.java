/*
 * QQ sign-in starts as soon as the screen is created, then waits for ShareSDK to call one of the
 * three listener methods. Each of them posts its work to the main thread, sets the result and
 * finishes; only onComplete fills the Intent with the account and also broadcasts it.
 */
package com.lanvezo.app.payshare.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Signs in with QQ (through ShareSDK) and hands the QQ account back: as this activity's result
 * and as the broadcast ACTION_QQ_LOGIN_RESULT, with the open id, access token and nickname.
 * A failed or cancelled sign-in is told to the user; either way the screen closes.
 */
public class QQLoginActivity extends Activity implements PlatformActionListener {
    public static final String ACTION_QQ_LOGIN_RESULT = "com.lanvezo.app.action.QQ_LOGIN_RESULT";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_NICKNAME = "nickname";

    /**
     * The listener methods post through this main-looper handler so that Toasts, setResult() and
     * finish() run on the UI thread, whatever thread called them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (qq == null) {
            Toast.makeText(this, "QQ登录不可用", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A still-valid authorisation is removed first, so each visit asks for a fresh sign-in
        // rather than reusing the stored one.
        if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
        qq.SSOSetting(false);
        qq.setPlatformActionListener(this);
        // showUser(null) asks for the signed-in user's own profile; the outcome reaches
        // onComplete, onError or onCancel.
        qq.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformDb db = platform.getDb();
                Intent data = new Intent(ACTION_QQ_LOGIN_RESULT);
                // Each value is null when the platform has no database, so receivers must accept
                // null extras.
                data.putExtra(EXTRA_OPEN_ID, db == null ? null : db.getUserId());
                data.putExtra(EXTRA_ACCESS_TOKEN, db == null ? null : db.getToken());
                data.putExtra(EXTRA_NICKNAME, db == null ? null : db.getUserName());
                // setPackage keeps the broadcast inside this app, so only its own receivers get
                // the token.
                data.setPackage(getPackageName());
                sendBroadcast(data);
                // The same Intent is both the broadcast and the result data, so a caller using
                // startActivityForResult reads the same three extras.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QQLoginActivity.this, "QQ登录失败", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QQLoginActivity.this, "QQ登录已取消", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
