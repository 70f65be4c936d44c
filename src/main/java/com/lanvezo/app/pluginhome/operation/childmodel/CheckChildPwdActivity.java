/*
 * Shows a four-digit PIN entry screen for child mode and acts on the entered code according to the
 * show type passed in the launch intent. showActivity starts it for a result with request code
 * 100. initData reads the type and enable time, and initViews sets the texts and hooks the code
 * view so each full four-character entry reaches inputComplete. The checking types compare the
 * entry against the stored password through ChildModeHelper and report result_pwd_check_suc. The
 * set type asks twice and stores the code only when both entries match, returning result_resetpwd.
 * The isFirist and lastPwd fields carry the set flow between its two steps, and back handling
 * reads the same state.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.view.VerificationCodeView;
import bestv.commonlibs.util.InputUtil;
import skin.support.content.res.SkinCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper.Reuslt;

public class CheckChildPwdActivity extends BaseActivity {

    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.button_right)
    Button buttonRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.top_bar_child)
    FrameLayout topBarChild;
    @BindView(R.id.top_bar)
    FrameLayout topBar;
    @BindView(R.id.content_view)
    TextView contentView;
    @BindView(R.id.hint_view)
    TextView hintView;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.zhaohui)
    TextView zhaohuiView;
    private int mShowType = 0;

    private String enableTime = "";


    /**
     * Uses startActivityForResult, so the caller's onActivityResult receives the Reuslt code set
     * before finish. enableTime may be empty and is used only by the type_check branch.
     */
    public static void showActivity(Activity activity, int type, String enableTime) {
        Intent intent = new Intent(activity, CheckChildPwdActivity.class);
        intent.putExtra("show_type", type);
        intent.putExtra("enable_time", enableTime);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Values for the show_type extra. Any other value leaves the layout's texts untouched and
     * makes inputComplete do nothing.
     */
    public static class ShowType {
        public static final int type_check = 0;
        public static final int type_set_pwd = 1;
        public static final int type_close_childmode = 3;
        public static final int type_time_lock = 4;//时长锁

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkchildpwd);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wipes partial or stale digits whenever the screen comes back to the front, for example
        // after returning from the reset-password screen.
        verificationcodeview.clearInputContent();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras keep the field defaults: type_check (0) and an empty enable time.
        if (intent.hasExtra("show_type")) {
            mShowType = intent.getIntExtra("show_type", 0);
        }
        if (intent.hasExtra("enable_time")) {
            enableTime = intent.getStringExtra("enable_time");
        }
    }


    private void initViews() {
        topBar.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);
        zhaohuiView.setText(Html.fromHtml("忘记了?<font color='#be0000'>找回密码</font>"));
        verificationcodeview.setEtTextColor(SkinCompatResources.getInstance().getColor(R.color.pluginhome_mepage_text));
        switch (mShowType) {
            case ShowType.type_check://校验密码逻辑
                titleView.setText("");
                contentView.setText("输入密码");
                hintView.setText("");
                zhaohuiView.setVisibility(View.VISIBLE);
                break;
            case ShowType.type_close_childmode:
                titleView.setText("");
                contentView.setText("输入密码");
                hintView.setText("");
                zhaohuiView.setVisibility(View.VISIBLE);
                break;
            case ShowType.type_set_pwd://设置密码逻辑
                // isFirist is already true here because field initializers run before onCreate, so
                // the first-entry texts appear.
                showSetPwdView(isFirist);
                break;
            case ShowType.type_time_lock://时长锁
                // The time-lock screen hides the top bar and the back arrow, and backPress also
                // ignores back for this type.
                topBar.setVisibility(View.INVISIBLE);
                imageLeft.setVisibility(View.GONE);
                contentView.setText("防沉迷提示");
                hintView.setText("观看时间已达限制，请由监护人输入密码后继续使用");
                zhaohuiView.setVisibility(View.VISIBLE);
                break;
        }
        verificationcodeview.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String pwd = verificationcodeview.getInputContent();
                // Only a complete four-character code is forwarded, and shorter content reported
                // by the listener is dropped.
                if (!TextUtils.isEmpty(pwd) && pwd.length() == 4) {
                    CheckChildPwdActivity.this.inputComplete(pwd);
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        // Opens the soft keyboard on the code view's edit text so typing can start at once.
        InputUtil.showKeyboard(this, verificationcodeview.getEditText());
    }

    /**
     * Starts true, so the set flow begins on its first entry; lastPwd holds that entry for
     * comparison in the confirm step.
     */
    private boolean isFirist = true;
    private String lastPwd = "";

    private void showSetPwdView(boolean isFirst) {
        if (isFirst) {
            titleView.setText("设置密码");
            contentView.setText("输入密码");
            hintView.setText("请设置4位密码");
            zhaohuiView.setVisibility(View.GONE);
            // Dropping the earlier entry means that going back from the confirm step requires
            // choosing the code again.
            lastPwd = "";
            verificationcodeview.clearInputContent();
        } else {
            verificationcodeview.clearInputContent();
            titleView.setText("设置密码");
            contentView.setText("验证密码");
            hintView.setText("请再次输入密码");
            zhaohuiView.setVisibility(View.GONE);
        }
    }

    private void inputComplete(String pwd) {
        switch (mShowType) {
            case ShowType.type_check://校验密码逻辑
                // On success the enable time is stored, so a later ChildModeHelper.isPwdCheckSuc
                // call with the same value returns true. For example, passing "123" here makes
                // isPwdCheckSuc("123") true until the value is overwritten or reset.
                if (ChildModeHelper.checkPwd(pwd)) {
                    ChildModeHelper.saveEnableTime(enableTime);
                    setResult(Reuslt.result_pwd_check_suc);
                    finish();
                } else {
                    ToastUtil.showToast("密码错误");
                    verificationcodeview.clearInputContent();
                }
                break;
            case ShowType.type_set_pwd://设置密码逻辑
                // The first entry is only remembered; the view then switches to the confirm texts
                // and clears the input.
                if (isFirist) {
                    lastPwd = pwd;
                    isFirist = false;
                    showSetPwdView(isFirist);
                } else {
                    if (lastPwd.equals(pwd)) {
                        ChildModeHelper.setPwd(pwd);
                        setResult(Reuslt.result_resetpwd);
                        finish();
                    } else {
                        // On a mismatch the screen stays on the confirm step with lastPwd kept, so
                        // the next full entry is compared with the first one again.
                        ToastUtil.showToast("两次输入不一致，请重新输入");
                    }
                }
                break;
            case ShowType.type_close_childmode://关闭儿童模式
            case ShowType.type_time_lock://时长锁
                if (ChildModeHelper.checkPwd(pwd)) {
                    setResult(Reuslt.result_pwd_check_suc);
                    // Only the time-lock path also tells the application that the limit check
                    // passed; closing child mode just returns the result.
                    if(mShowType==ShowType.type_time_lock ){
                        MainApplication.getInstance().childMoedlTimeCheckOk();
                    }
                    finish();
                } else {
                    ToastUtil.showToast("密码错误");
                    verificationcodeview.clearInputContent();
                }
                break;
        }
    }

    @OnClick({R.id.image_left, R.id.zhaohui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                backPress();
                break;
            case R.id.zhaohui:
                ResetChildPwdActivity.showActivity(this);
                break;
        }
    }

    private void backPress() {
        // On the set-password confirm step, back returns to the first entry instead of closing the
        // screen.
        if (mShowType == ShowType.type_set_pwd) {
            if (isFirist) {
                finish();
            } else {
                isFirist = true;
                showSetPwdView(isFirist);
            }
        } else if (mShowType == ShowType.type_time_lock) {
            // 时长锁界面不允许返回
        } else finish();
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to RESULT_OK from an activity this one started for a result. The check and
        // time-lock types open a fresh set-password screen without finishing this one, while
        // close-child-mode finishes as a successful check.
        if (resultCode == Activity.RESULT_OK) {
            switch (mShowType) {
                case ShowType.type_check://校验密码逻辑
                    showActivity(this, ShowType.type_set_pwd, "");
                    break;
                case ShowType.type_time_lock://时长锁
                    showActivity(this, ShowType.type_set_pwd, "");
                    break;
                case ShowType.type_close_childmode://关闭儿童模式
                    setResult(Reuslt.result_pwd_check_suc);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
