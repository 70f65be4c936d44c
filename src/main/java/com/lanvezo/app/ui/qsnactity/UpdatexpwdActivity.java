/*
 * Middle step of changing the youth-mode password. It keeps the old password from the "oldpwd"
 * extra and takes the new code the user enters. It then clears the entry and opens
 * UpdateqpwdActivity with both values for confirmation.
 */
package com.lanvezo.app.ui.qsnactity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.view.QSNActivationCode;

import app.util.AppUtils;

/**
 * 修改密码页面2
 *
 */
public class UpdatexpwdActivity extends BaseActivity {
    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;
    /**
     * Taken from the "oldpwd" extra and only passed on to UpdateqpwdActivity; this page never
     * checks it.
     */
    public String oldPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatexpwd);
        oldPwd = getIntent().getStringExtra("oldpwd");

        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // The entry is cleared before launch, so it is empty even if launch returns early
                // under its click-interval check.
                activationCode.delete();
                UpdateqpwdActivity.launch(UpdatexpwdActivity.this, oldPwd, code);
            }
        });
    }


    @OnClick({
            R.id.iv_back,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    public static void launch(Context context, String oldPwd) {
        // Returns without opening the page when the click interval has not yet passed.
        if (!AppUtils.passesClickInterval()) return;

        Intent intent = new Intent(context, UpdatexpwdActivity.class);
        intent.putExtra("oldpwd", oldPwd);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }


}
