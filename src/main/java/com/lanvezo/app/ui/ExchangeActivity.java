/*
 * Lets the user redeem a code. onCreate shows the user's avatar, nickname and masked phone number,
 * and a text watcher greys the submit icon while the input is empty. Pressing submit runs
 * submitEditedCode at once for a logged-in user, or otherwise after a successful login in the
 * login dialog. submitEditedCode cleans the input, and exchangeCode posts it to the server. On
 * success the server's message is shown and a WebdialogBean marked as a successful exchange is
 * posted through MainThreadHelper.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.StringUtils2;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.edit)
    public EditText edit;
    @BindView(R.id.iv_sub)
    public ImageView iv_sub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // The field starts empty, so the icon starts greyed; the watcher keeps it in step from
        // then on.
        setSubmitEnabled(false);

        // Text and hint colours follow the application's isFeatureDisabled flag.
        edit.setTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FFFFFF" : "#1D1D1D"));
        edit.setHintTextColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#FF666666" : "#999999"));

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // The check uses the raw text, so an input of only spaces ungreys the icon, yet
                // submitEditedCode trims it to empty and shows a toast instead of sending. The
                // greying is only visual: the icon stays clickable.
                if (TextUtils.isEmpty(e.toString())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }
        });

        loadUserInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_sub, R.id.tv_feedback})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sub:
                if (BesApplication.getInstance().isUserLogin()) {
                    submitEditedCode();
                } else {
                    // If the dialog closes without a login, onDisappear does nothing and no code
                    // is sent.
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            submitEditedCode();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }

                break;
            case R.id.tv_feedback:
                FeedbackActivity.openFeedbackPage(this);
                break;
        }
    }

    private void exchangeCode(String codeText) {
        // The dialog opened here is closed by dismissDialogs on both outcomes.
        showAdDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("code", codeText);
        ApiRequest.postJsonFiltered(true, "https://api.media.example/cms/api/p/redeemCode/exchange", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.showSmallToast("" + msg);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String data) {
                Entity entity = BaseBean.parse(data);
                dismissDialogs();
                // If entity or its dt is missing, the catch skips only this toast; the success
                // event below is still posted.
                try {
                    ToastUtil.showSmallToast(entity.dt.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setWxpaystaus("exchangesuccess");
                webdialogBean.setClassname(ExchangeActivity.class.getName());
                MainThreadHelper.getInstance().post(webdialogBean);

            }
        });

    }

    private void loadUserInfo() {
        ImageLoader.loadImage(this, iv_image, BesApplication.getInstance().getPpUrl());
        tv_name.setText("" + BesApplication.getInstance().getNickname());
        // Show only the first 3 and last 4 digits of the phone number
        tv_phone.setText("(" + StringUtils2.firstChars(BesApplication.getInstance().getPhone(), 3) + "****" + StringUtils2.lastChars(BesApplication.getInstance().getPhone(), 4) + ")");
    }

    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            iv_sub.clearColorFilter();

        } else {
            // Grey out the submit button
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the icon greyscale, and clearColorFilter restores its colours.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            iv_sub.setColorFilter(filter);
        }

    }

    private void submitEditedCode() {
        // Example: " AB 12 " is trimmed to "AB 12" and then stripped to "AB12" before sending.
        // Only the space character is removed inside the code; inner tabs stay.
        String codeText = edit.getText().toString().trim();

        if (!TextUtils.isEmpty(codeText)) {
            codeText = codeText.replaceAll(" ", "");

            exchangeCode(codeText);
        } else {
            ToastUtil.showSmallToast("请输入兑换码");
        }
    }

}
