/*
 * Lets the user edit a personal signature and save it to the server. `launch` passes the current
 * signature as the "sign" extra. `onCreate` pre-fills the edit box with it, attaches a live
 * character counter and picks colours from an application flag. Saving trims the text, rejects it
 * only when empty, posts it under the `custSign` key, and on success broadcasts the new value
 * through `MainThreadHelper` and closes.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.github.fastshape.MyEditText;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifysignatureActivity extends BaseActivity {
    /**
     * Holds the "sign" extra, or null when it is absent. The empty check in `onCreate` covers both
     * cases, so the edit box then keeps its hint.
     */
    public String signature;

    @BindView(R.id.edit_text)
    public MyEditText edit_text;

    @BindView(R.id.tv_num)
    public TextView tv_num;

    /**
     * `mContext` must be an Activity, because it is cast for the transition animation, and that
     * cast happens after the activity has been started.
     */
    public static void launch(Context mContext,String signature){
        if (!AppUtils.passesClickInterval())return;
        Intent intent=new Intent(mContext,ModifysignatureActivity.class);
        intent.putExtra("sign",signature);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in_enter,R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifysignature);
        signature=getIntent().getStringExtra("sign");
        if (!TextUtils.isEmpty(signature)){
            edit_text.setText(signature);
        }

        initTextCounter();

        // Applies the same flag-driven dark or light colour set as the nickname screen.
        if(BesApplication.getInstance().isFeatureDisabled()){
            edit_text.getViewHelper()
                    .setSolidColor(Color.parseColor("#1D1D1D")).complete();
            edit_text.setHintTextColor(Color.parseColor("#666666"));
            edit_text.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            edit_text.getViewHelper()
                    .setSolidColor(Color.parseColor("#EFEFEF")).complete();
            edit_text.setHintTextColor(Color.parseColor("#999999"));
            edit_text.setTextColor(Color.parseColor("#1D1D1D"));
        }
    }

    @OnClick({R.id.tv_preservation,R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preservation:
                // There is no minimum length here: any text that is not blank after trimming is
                // sent. Example: "  x " goes out as "x".
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    updateSignature(content);
                } else {
                    ToastUtil.showSmallToast("内容不能为空");
                }
                break;
        }
    }

    /**
     * The counter shows nothing until the first edit, because the watcher only writes `tv_num`
     * from `afterTextChanged`.
     */
    private void initTextCounter() {
        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the UTF-16 chars of the whole field after each change, so a character
                // outside the Basic Multilingual Plane counts as 2.
                int currentLength = s.length();
                tv_num.setText(currentLength + "");
            }
        });
    }


    private void updateSignature(String signature){
        // The dialog shown here is dismissed in both callbacks, so it closes on success and on
        // failure.
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        // The `custSign` key is reused as the broadcast key on success, so listeners see the same
        // field name the server received.
        params.put("custSign", signature);

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/updateUserInfo", params, new ApiCallback() {
            @Override
            public void onFail(String err) {
                dismissDialogs();
                ToastUtil.showSmallToast(err);
            }

            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                ToastUtil.showSmallToast("上传成功");
                WebdialogBean bean=new WebdialogBean();
                bean.setUpdateuserinfokey("custSign");
                // `signature` here is the method parameter, so the broadcast value matches the
                // trimmed text that was sent, not the activity field.
                bean.setUpdateuserinfovalue(signature);
                MainThreadHelper.getInstance().post(bean);
                finish();
            }
        });
    }
}
