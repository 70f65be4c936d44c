/*
 * Second step of setting the child-lock password. The user re-enters the code, and next() compares
 * it with the first entry from the "pwd" extra. A mismatch shows a toast; a match posts the code
 * to the set endpoint. On success the in-memory user gets hasChildrenLockPsw set and the result
 * branches on the mode object. Mode 3 with a grade stores grade, phone, user JSON and flags; mode
 * 3 without a grade opens the education welcome screen; any other case stores phone, user JSON and
 * flags. Every success path sets PwdKidActivity.shouldFinish and then closes the secondary
 * activities.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.view.ActivationCode;
import com.blankj.utilcode.util.KeyboardUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.EventTracker;
import app.util.ToastUtil;
import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PwdKidSecondActivity extends BaseActivity {

    @BindView(R.id.activationCode)
    public ActivationCode activationCode;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.text_title)
    public TextView textTitle;

    /**
     * The first entry, taken from the "pwd" extra. next() calls equals on it, so the extra must be
     * present.
     */
    public String password;
    public UserSelectModeVO selectMode;
    /**
     * Set once the code view reports complete input. It stays true afterwards, including after a
     * failed request.
     */
    public boolean passwordConfirmed = false;

    private void bindListeners() {
        imgBack.setOnClickListener(v -> {
            this.finish();
        });
        // Only marks the input as complete; the request waits for next().
        activationCode.setInputCompleteListener(s -> {
            KeyboardUtils.hideSoftInput(this);
            passwordConfirmed = true;
        });

    }

    private void applyTheme() {
        imgBack.setImageResource(R.mipmap.ic_mode_back);
        ll_bg.setBackgroundResource(R.color.black);
        textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void submitPassword(String pwd) {
        // A dialog is shown before the request, and both callbacks dismiss it.
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("childrenLockPsw", pwd);
        ApiRequest.postJsonFiltered(
                true,
                "https://api.example/cms/api/u/childLockPsw/set",
                map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissDialogs();
                        // Branches only on mode 3. For example, mode 3 with grade and gradeCode
                        // both empty takes the inner else; mode 1 or a null mode object takes the
                        // outer else.
                        if (selectMode != null && selectMode.mode == 3) {
                            // One non-empty value is enough; both grade and gradeCode are then
                            // stored as they are.
                            if (!TextUtils.isEmpty(selectMode.grade) || !TextUtils.isEmpty(selectMode.gradeCode)) {
                                Entity entity = BesApplication.getInstance().getUserEntity();
                                // Relies on the entity's dt holding a User; any other type throws
                                // a ClassCastException.
                                User user = (User) entity.dt;
                                // Set before serializing so the stored user_info includes the new
                                // flag.
                                user.hasChildrenLockPsw = true;
                                AppConfig.store.putString("GRADENAME", selectMode.grade);
                                AppConfig.store.putString("GRADECODE", selectMode.gradeCode);
                                AppConfig.store.putString("PHONE", user.phone);
                                AppConfig.store.putString("user_info", JsonUtils.toJson(entity));
                                AppConfig.store.putBoolean("check_new_mode", true);
                                AppConfig.store.putBoolean("check_change", true);
                                PwdKidActivity.shouldFinish = true;
                                // shouldFinish is set first, so the first screen closes itself if
                                // it is restarted after this call.
                                BesApplication.getInstance().finishSecondaryActivities();
                            } else {
                                // Only the in-memory flag changes on this path; none of the stored
                                // values are written.
                                User user = (User) BesApplication.getInstance().getUserEntity().dt;
                                user.hasChildrenLockPsw = true;
                                // The id and mode are turned into strings, so id 7 and mode 3
                                // become "7" and "3". The welcome screen is started before the
                                // secondary activities are closed.
                                EduWelcomeActivity.startWithRole(PwdKidSecondActivity.this, true, selectMode.id + "",
                                        selectMode.mode + "");
                                PwdKidActivity.shouldFinish = true;
                                BesApplication.getInstance().finishSecondaryActivities();
                            }
                        } else {
                            // Covers a null mode object and every mode other than 3.
                            Entity entity = BesApplication.getInstance().getUserEntity();
                            User user = (User) entity.dt;
                            user.hasChildrenLockPsw = true;
                            AppConfig.store.putString("PHONE", user.phone);
                            AppConfig.store.putString("user_info", JsonUtils.toJson(entity));
                            AppConfig.store.putBoolean("check_new_mode", true);
                            AppConfig.store.putBoolean("check_change", true);
                            PwdKidActivity.shouldFinish = true;
                            if (selectMode != null && selectMode.mode == 1) {
                                boolean hasUserPreference = selectMode.hasUserPreference;
                            }
                            BesApplication.getInstance().finishSecondaryActivities();
                        }
                    }

                    @Override
                    public void onFail(String response) {
                        dismissDialogs();
                        // The entered code is left in place, so the user can tap next again
                        // without retyping.
                        ToastUtil.showSmallToastCentered(response);
                    }
                });
    }

    public void next(View view) {
        if (!passwordConfirmed) {
            return;
        }
        String editContent = activationCode.getEditContent();
        // Compares the code currently in the view with the first entry. For example, 1234 against
        // 1243 shows the mismatch toast and sends nothing.
        if (!password.equals(editContent)) {
            ToastUtil.showSmallToastCentered("密码不一致，请重试");
            return;
        }
        // Sends the first entry, which at this point equals the current input.
        submitPassword(password);
    }

    /**
     * Unlike PwdKidActivity's launchers, there is no click-interval check here. context must be an
     * Activity for the transition cast to succeed.
     */
    public static void start(Context context, String kidPwd) {
        Intent intent = new Intent(context, PwdKidSecondActivity.class);
        intent.putExtra("pwd", kidPwd);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithMode(Context context, String kidPwd, UserSelectModeVO selectMode) {
        Intent intent = new Intent(context, PwdKidSecondActivity.class);
        intent.putExtra("pwd", kidPwd);
        intent.putExtra("userSelectModeVO", selectMode);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static UserSelectModeVO getSelectMode(PwdKidSecondActivity activity) {
        return activity.selectMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_kid_second);
        BesApplication.getInstance().addToSecondaryActivities(this);
        // Both extras are read before the listeners are bound, so next() can rely on them.
        password = getIntent().getStringExtra("pwd");
        selectMode = (UserSelectModeVO) getIntent().getSerializableExtra("userSelectModeVO");
        updateStatusBar();
        applyTheme();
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
        EventTracker.trackPageView(this, "确认密码");
    }

    private void initData() {
    }
}
