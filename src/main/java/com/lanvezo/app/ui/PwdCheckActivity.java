/*
 * Asks the user to re-enter the existing child-lock password before a mode switch. start() passes
 * an optional mode object as an extra, and onCreate reads it back, sets the hint text and wires
 * the listeners. When the code view reports complete input, the keyboard is hidden and the code is
 * posted to the compare endpoint. On success two stored flags are set and the screen closes. On
 * failure a toast appears, the entered code is cleared and the keyboard reopens after 300 ms.
 * change_pwd and set_pwd hand off to the modify and reset screens.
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

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.view.ActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PwdCheckActivity extends BaseActivity {

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.tv_mode)
    public TextView tv_mode;

    /**
     * Read from the "userSelectModeVO" extra in onCreate; it is null when the caller did not
     * supply one.
     */
    public UserSelectModeVO selectMode;

    public static UserSelectModeVO getSelectMode(PwdCheckActivity activity) {
        return activity.selectMode;
    }

    private void bindListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            this.finish();
        });

        // Fires when the code view reports complete input. No length or format check is made here
        // before the request is sent.
        activationCode.setInputCompleteListener(s -> {
            KeyboardUtils.hideSoftInput(this);
            checkPassword(s);
        });

    }

    private void checkPassword(String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("childrenLockPsw", pwd);
        // The code is sent under the key childrenLockPsw, and the server decides whether it
        // matches. Each callback dismisses the dialogs itself.
        ApiRequest.postJsonFiltered(
                true,
                "https://api.example/cms/api/u/childLockPsw/compare",
                map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissDialogs();
                        // These flags are written only after the server accepts the code, just
                        // before the screen closes.
                        AppConfig.store.putBoolean("check_change", true);
                        AppConfig.store.putBoolean("check_new_mode", true);
                        if (selectMode != null && !selectMode.hasUserPreference) {
                            int mode = selectMode.mode;
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String response) {
                        dismissDialogs();
                        // When the activity is already gone, an empty string is shown instead of
                        // the server's message.
                        ToastUtil.showSmallToastCentered(AppUtils.isActivityGone(PwdCheckActivity.this) ? "" : response);

                        // Clears the digits so the user can retry. The keyboard is reopened
                        // through a 300 ms post on the view, which runs it on the main thread
                        // after the delay.
                        activationCode.delete();
                        activationCode.postDelayed(() -> KeyboardUtils.showSoftInput(PwdCheckActivity.this), 300);
                    }
                });
    }

    public void change_pwd(View view) {
        PwdModifyActivity.launch(this);
    }

    public void set_pwd(View view) {
        PwdResetActivity.launch(this);
    }


    private void showModeHint() {
        // Every branch sets the same hint text.
        if (AppConfig.isModeOne()) {
            tv_mode.setText("切换标准模式需要验证身份");
        } else if (AppConfig.isModeTwo()) {
            tv_mode.setText("切换标准模式需要验证身份");
        } else {
            tv_mode.setText("切换标准模式需要验证身份");
        }
    }

    public static void start(Context context, UserSelectModeVO selectMode) {
        // Returns without launching anything when the click-interval check fails, so rapid
        // repeated taps open only one screen.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, PwdCheckActivity.class);
        intent.putExtra("userSelectModeVO", selectMode);
        // context is cast to Activity here, so callers must pass an Activity or a
        // ClassCastException follows.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_check);
        // Registers with the application's list of secondary activities, which
        // finishSecondaryActivities closes as a group.
        BesApplication.getInstance().addToSecondaryActivities(this);
        // The key must match the one used in start().
        selectMode = (UserSelectModeVO) getIntent().getSerializableExtra("userSelectModeVO");
        updateStatusBar();
        showModeHint();
        initData();
        bindListeners();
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
        // Runs on every onStart, so a page view is also recorded when the user returns from
        // another screen.
        EventTracker.trackPageView(this, "身份验证");
    }

    private void initData() {
    }
}
