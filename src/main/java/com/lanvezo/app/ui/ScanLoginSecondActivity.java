/*
 * Confirmation screen for a scanned QR login: it shows the signed-in user's avatar, nickname and
 * masked phone number, then authorises the code when the login button is tapped. start passes the
 * uuid in as the "uuid" extra, onCreate reads it back, and authorizeLogin posts it to the server
 * as qrUuid. Success and failure both close the screen, each after a toast.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils2;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanLoginSecondActivity extends BaseActivity {
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.iv_userimage)
    public ImageView iv_userimage;
    @BindView(R.id.tv_username)
    public TextView tv_username;
    @BindView(R.id.tv_info)
    public TextView tv_info;
    @BindView(R.id.tv_login)
    public TextView tv_login;
    public String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_second);
        // This is null if the screen was started without the "uuid" extra that start supplies.
        uuid = getIntent().getStringExtra("uuid");
        Log.e("uuid", uuid);
        initView();
    }

    private void initView() {
        ImageLoader.loadWithMyPhoto(this, iv_userimage, BesApplication.getInstance().getPpUrl());
        String nickname = BesApplication.getInstance().getNickname();
        String phone = BesApplication.getInstance().getPhone();
        // A null or empty nickname is shown as empty text.
        tv_username.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        if (!TextUtils.isEmpty(phone)) {
            // Only the first three and last four characters of the phone, as returned by
            // StringUtils2, appear around four asterisks in the prompt.
            tv_info.setText("即将使用账号" + StringUtils2.firstChars(phone, 3) + "****" + StringUtils2.lastChars(phone, 4) + "登录示例视频PC/M站，请确认登录");
        } else {
            tv_info.setText("");
        }
    }

    public static void start(Context context, String uuid) {
        // Calls that arrive within the click interval are dropped, so a double trigger does not
        // open the confirm screen twice.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ScanLoginSecondActivity.class);
        intent.putExtra("uuid", uuid);
        // context must be an Activity, because the transition override that follows casts it.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @OnClick({R.id.img_back, R.id.tv_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_login:
                authorizeLogin();
                break;
        }
    }

    /**
     * The uuid from the intent is the only payload; on failure, the toast shows the raw response
     * string passed to onFail.
     */
    private void authorizeLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("qrUuid", uuid);
        ApiRequest.postJsonFiltered(true, "https://bp-api.tvportal.example/cms/api/u/qrCode/authQrCodelogin", params, new ApiCallback() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String res) {
                ToastUtil.showSmallToast("授权成功");
                finish();
            }

            @Override
            public void onFail(String res) {
                ToastUtil.showSmallToast(res);
                finish();
            }
        });
    }
}
