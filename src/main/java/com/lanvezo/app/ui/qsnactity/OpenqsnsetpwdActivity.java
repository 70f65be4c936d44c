/*
 * First step of turning on the youth mode. When the user finishes entering a code, it is passed to
 * OpenqsnconfirmpwdActivity as the password to confirm. The entry is then cleared, so it is empty
 * if the user comes back to this page.
 */
package com.lanvezo.app.ui.qsnactity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.view.QSNActivationCode;

/**
 * 开启青少年模式设置密码
 *
 */
public class OpenqsnsetpwdActivity extends BaseActivity {
    @BindView(R.id.activationCode)
    public QSNActivationCode activationCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openqsnsetpwd);

        activationCode.setInputCompleteListener(new QSNActivationCode.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // launch may skip opening the page under its click-interval check, but the entry
                // below is cleared either way.
                OpenqsnconfirmpwdActivity.launch(OpenqsnsetpwdActivity.this, code);
                activationCode.delete();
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
}
