/*
 * First step of changing the child-lock password: the user types a code into the ActivationCode
 * view, and once input is complete the keyboard is hidden and the code is posted to the compare
 * endpoint. On success the second step opens, and this screen stays beneath it; on failure the
 * server's message is shown as a toast. The activity adds itself to the application's
 * secondary-activity list in onCreate, which PwdModifyThirdActivity later closes with
 * finishSecondaryActivities. It logs a page view each time it starts.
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

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class PwdModifyActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    private void initData() {
    }

    /**
     * The loading dialog is shown before the request, so both callbacks dismiss it before doing
     * anything else. The typed code is sent unchanged under the childrenLockPsw key.
     */
    private void verifyChildLockPsw(String psw) {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("childrenLockPsw", psw);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/childLockPsw/compare",
                params, new ApiCallback() {
                    @Override
                    public void onFail(String desc) {
                        dismissDialogs();
                        ToastUtil.showSmallToastCentered(desc);
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissDialogs();
                        // The outer activity is passed as the context because launch casts it to
                        // Activity to set the transition animation.
                        PwdModifySecondActivity.launch(PwdModifyActivity.this);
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
            verifyChildLockPsw(text);
        });
    }

    /**
     * The context must be an Activity. The cast for overridePendingTransition throws
     * ClassCastException otherwise, and by then startActivity has already run.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PwdModifyActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_modify);
        // Registering here lets the final step close this screen along with the later ones after
        // the new password is saved.
        BesApplication.getInstance().addToSecondaryActivities(this);
        // 更新状态栏
        updateStatusBar();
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
