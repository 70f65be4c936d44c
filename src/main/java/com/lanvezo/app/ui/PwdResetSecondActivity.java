/*
 * Second step of the reset flow: on creation it reads the phone number, shows it masked in the tip
 * and requests a code at once, disabling tv_code. A successful send starts a handler countdown
 * that rewrites tv_code every second and then re-enables it; a failed send re-enables it
 * immediately. When the ActivationCodeSix input is complete, the phone and code are posted for
 * validation. On success PwdKidActivity starts and this screen finishes; both outcomes of each
 * send are logged through EventTracker.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.view.ActivationCodeSix;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class PwdResetSecondActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    @BindView(R.id.activationCode)
    public ActivationCodeSix activationCode;

    @BindView(R.id.tv_code)
    public TextView tv_code;

    /**
     * Holds the unmasked number. It is set in showMaskedPhone before the first sendCode and reused
     * by verifyCode.
     */
    public String phone;

    /**
     * Seconds left before a resend is allowed. It goes back to 60 when the countdown ends, so the
     * next successful send starts over.
     */
    public int countdown = 60;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message shows the current value, decrements it and reposts after 1000 ms.
            // Starting from 60, the text runs from 60s down to 1s, and the 61st message, arriving
            // with countdown at 0, restores the resend label and enables tv_code.
            if (countdown < 1) {
                countdown = 60;
                tv_code.setText("重新发送");
                tv_code.setEnabled(true);
            } else {
                tv_code.setText(countdown + "s后重新发送");
                countdown--;
                handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    private void initData() {

    }

    /**
     * Sends the unmasked phone together with the entered code. On success, finishing after
     * starting PwdKidActivity removes this screen from the back stack.
     */
    private void verifyCode(String code) {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/validPhoneNumber", params, new ApiCallback() {
            @Override
            public void onFail(String desc) {

                dismissDialogs();
                ToastUtil.showSmallToastCentered(desc);
            }

            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                PwdKidActivity.start(PwdResetSecondActivity.this);
                finish();
            }
        });
    }

    private void sendCode() {
        showAdDialog();
        // The button is disabled before the request so it cannot trigger a second send while one
        // is pending. onFail re-enables it; onSuccess leaves it disabled until the countdown ends.
        tv_code.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phoneCode", BesApplication.getInstance().getPhoneCode());

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/code", params, new ApiCallback() {
            @Override
            public void onFail(String desc) {
                EventTracker.trackGetCode(PwdResetSecondActivity.this, false, desc, "重置密码");
                dismissDialogs();
                tv_code.setEnabled(true);
                ToastUtil.showSmallToastCentered(desc);
            }

            @Override
            public void onSuccess(String data) {
                EventTracker.trackGetCode(PwdResetSecondActivity.this, true, "", "重置密码");
                dismissDialogs();
                ToastUtil.showSmallToastCentered("验证码已发送");
                // The first tick is immediate, and the handler then reposts itself every second.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            finish();
        });

        activationCode.setInputCompleteListener(text -> {
            KeyboardUtils.hideSoftInput(this);
            verifyCode(text);
        });

        tv_code.setOnClickListener(v -> {
            sendCode();
        });
    }

    @SuppressLint("SetTextI18n")
    private void showMaskedPhone() {
        phone = BesApplication.getInstance().getPhone();
        String maskPhone = phone;

        if (maskPhone.length() == 11) {
            // mask the middle four digits
            maskPhone = maskPhone.substring(0, 3) + "****" + maskPhone.substring(7);
        }
        tv_tip.setText("验证码已发送至您的手机 " + maskPhone);
        // This runs after phone is assigned above, so the first request already carries the
        // number. Because it is called from onCreate, it also runs again whenever the activity is
        // recreated.
        sendCode();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PwdResetSecondActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset_second);
        // 更新状态栏
        updateStatusBar();

        showMaskedPhone();
        initData();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown messages so the handler stops touching tv_code once the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "重置密码验证");
    }
}
