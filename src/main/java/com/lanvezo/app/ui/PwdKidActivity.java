/*
 * First step of setting a new child-lock password. The user enters a code, and the code view's
 * completion callback sets passwordEntered. next() then hands the code, and the mode object if one
 * was passed, to PwdKidSecondActivity. That second screen sets the static shouldFinish after the
 * password is saved; onRestart here checks the flag, clears it and closes this screen.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.view.ActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.util.AppUtils;
import app.util.EventTracker;

public class PwdKidActivity extends BaseActivity {

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.text_title)
    public TextView textTitle;

    /**
     * next() does nothing until this is true, and nothing here sets it back to false.
     */
    public boolean passwordEntered = false;
    // Set once the password is saved, so this screen closes when it is returned to.
    public static boolean shouldFinish;
    /**
     * Null when the activity was launched through start() rather than startWithMode().
     */
    public UserSelectModeVO selectMode;

    private void bindListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            this.finish();
        });

        activationCode.setInputCompleteListener(s -> {
            KeyboardUtils.hideSoftInput(this);
            passwordEntered = true;
        });

    }

    /**
     * Reads the code view's content at the moment of the tap, not the value passed to the
     * completion callback.
     */
    public void next(View view) {
        if (!passwordEntered) {
            return;
        }
        // With a mode object, it is forwarded so the second screen can branch on it; otherwise
        // only the code is passed.
        if (selectMode != null) {
            PwdKidSecondActivity.startWithMode(this, activationCode.getEditContent(), selectMode);
        } else {
            PwdKidSecondActivity.start(this, activationCode.getEditContent());
        }
    }

    private void applyTheme() {
        imgBack.setImageResource(R.mipmap.ic_mode_back);
        ll_bg.setBackgroundResource(R.color.black);
        textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Same as startWithMode() but without the mode extra. Both return early when the
     * click-interval check fails, and both require context to be an Activity.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, PwdKidActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithMode(Context context, UserSelectModeVO selectMode) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, PwdKidActivity.class);
        intent.putExtra("userSelectModeVO", selectMode);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_kid);
        BesApplication.getInstance().addToSecondaryActivities(this);
        selectMode = (UserSelectModeVO) getIntent().getSerializableExtra("userSelectModeVO");
        updateStatusBar();
        applyTheme();
        initData();
        bindListeners();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is static and shared by every instance, so it is cleared before finishing;
        // otherwise a later instance would close itself on its first restart.
        if (shouldFinish) {
            shouldFinish = false;
            finish();
        }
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
        EventTracker.trackPageView(this, "设置密码");
    }

    private void initData() {
    }
}
