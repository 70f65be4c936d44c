package com.lanvezo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * The one-key (operator) login that the register screen's phone-login entry opens while one-key login
 * is switched on. It asks JVerification for the operator's login; when that fails or is not available,
 * the phone-number login opens instead.
 */
public class AdvertisingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdvertisingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            RegisterActivity.start(this);
            finish();
            return;
        }
        JVerificationInterface.loginAuth(this, true, (code, content, operator, operatorReturn) -> {
            if (code != 6000) {
                RegisterActivity.start(this);
            }
            finish();
        });
    }
}
