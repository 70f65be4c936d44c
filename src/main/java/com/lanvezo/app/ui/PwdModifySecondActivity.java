/*
 * Second step of the child-lock password change: it sets a fixed hint in tv_mode and waits for a
 * new code in the ActivationCode view. When input is complete, the keyboard is hidden and the text
 * is handed to PwdModifyThirdActivity as an intent extra for confirmation; nothing is sent to the
 * server here. Like the first step, it joins the application's secondary-activity list so the
 * third step can close it after the password is saved.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.view.ActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.util.EventTracker;

public class PwdModifySecondActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.tv_mode)
    public TextView tv_mode;

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    private void initData() {

    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            finish();
        });

        activationCode.setInputCompleteListener(text -> {
            KeyboardUtils.hideSoftInput(this);
            // This activity is passed as the context, which launchWithPwd casts to Activity. The
            // entered code travels only inside the intent.
            PwdModifyThirdActivity.launchWithPwd(this, text);
        });
    }

    private void setModeHint() {
        tv_mode.setText("请输入您的新密码");
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PwdModifySecondActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_modify_second);
        // Registration lets the final step close this screen together with the first step once the
        // save succeeds.
        BesApplication.getInstance().addToSecondaryActivities(this);
        // 更新状态栏
        updateStatusBar();
        setModeHint();
        initData();
        bindClickListeners();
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
        EventTracker.trackPageView(this, "修改密码");
    }
}
