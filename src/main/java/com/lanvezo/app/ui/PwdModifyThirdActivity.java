/*
 * Final step of the child-lock password change: it reads the code chosen in the previous step from
 * the pwd extra and asks the user to type it again. Only an exact match is posted to the set
 * endpoint; a mismatch shows a toast and leaves the screen as it is. On success it marks the
 * cached user as having a child-lock password and writes the phone, the full user JSON and a
 * check_change flag to AppConfig.store. It then calls finishSecondaryActivities, whose list all
 * three steps joined.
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
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.User;
import com.lanvezo.app.view.ActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.EventTracker;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PwdModifyThirdActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    /**
     * Set once in onCreate from the pwd extra. If the activity was started without that extra,
     * this is null and no entry can ever match.
     */
    public String newPwd;

    private void initData() {
    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            finish();
        });

        activationCode.setInputCompleteListener(text -> {

            // The retyped code must equal the first entry exactly. For example, 1234 against 1243
            // stops here with a toast, and the keyboard stays open so the user can try again.
            if (!text.equals(newPwd)) {
                ToastUtil.showSmallToastCentered("密码不一致，请重试");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            submitNewPwd(text);
        });
    }

    /**
     * The code is put in the intent under the pwd key, which onCreate reads back. The context must
     * be an Activity for the transition cast.
     */
    public static void launchWithPwd(Context context, String pwd) {
        Intent intent = new Intent(context, PwdModifyThirdActivity.class);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void submitNewPwd(String psw) {
        showAdDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("childrenLockPsw", psw);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/childLockPsw/set",
                params, new ApiCallback() {
                    @Override
                    public void onFail(String desc) {
                        dismissDialogs();
                        ToastUtil.showSmallToastCentered(desc);
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissDialogs();

                        // The in-memory user is updated first, so the JSON stored below already
                        // carries hasChildrenLockPsw = true. This requires a loaded user entity
                        // whose dt is a User.
                        Entity userEntity = BesApplication.getInstance().getUserEntity();
                        ((User) (userEntity.dt)).hasChildrenLockPsw = true;
                        ToastUtil.showSmallToastCentered("修改密码成功");
                        AppConfig.store.putString("PHONE", ((User) userEntity.dt).phone);
                        AppConfig.store.putString("user_info", JsonUtils.toJson(userEntity));

                        AppConfig.store.putBoolean("check_change", true);
                        // This runs only after every stored value is written. It closes the
                        // registered flow screens, including this one, which registered itself in
                        // onCreate.
                        BesApplication.getInstance().finishSecondaryActivities();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_modify_third);
        BesApplication.getInstance().addToSecondaryActivities(this);
        newPwd = getIntent().getStringExtra("pwd");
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
