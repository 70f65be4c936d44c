/*
 * Shows the help page for resetting the youth-mode password. It displays this device's Android ID
 * and turns the words for feedback in the intro text into a red link. It also offers buttons that
 * copy the device ID, or one of two fixed numbers, to the clipboard. The link opens the feedback
 * page directly for a logged-in user. Otherwise it shows the login dialog first and opens feedback
 * only after that login succeeds.
 */
package com.lanvezo.app.ui.qsnactity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.FeedbackActivity;

import app.dlna.ClipboardHelper;
import app.util.AppUtils;
import app.util.DeviceInfoUtils;

/**
 * 忘记密码页面
 *
 */
public class ForgetpwdActivity extends BaseActivity {

    @BindView(R.id.tv_top)
    public TextView tv_top;
    @BindView(R.id.tv_id)
    public TextView tv_id;

    /**
     * Read once in onCreate and reused by the copy button, so the copied value is the same ID that
     * tv_id displays.
     */
    public String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);

        deviceId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());
        // The label and the ID are joined into one string, so an empty ID still shows the label on
        // its own.
        tv_id.setText("你的设备ID：" + deviceId);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("若您需要重置青少年模式的密码，请在意见反馈中提交相关资料。具体步骤如下： ");

        ClickableSpan feedbackSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // A logged-in user goes straight to startFeedbackActivity. After a login through
                // the dialog, the other entry point, openFeedbackPage, is used instead.
                if (BesApplication.getInstance().isUserLogin()) {
                    FeedbackActivity.startFeedbackActivity(ForgetpwdActivity.this);
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            FeedbackActivity.openFeedbackPage(ForgetpwdActivity.this);
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drawn in red with no underline so the link stands out from the rest of the
                // sentence.
                ds.setColor(Color.parseColor("#ED0022"));
                ds.setUnderlineText(false);
            }
        };

        // Offsets 17 to 21, with the end excluded, cover the four characters 意见反馈 in the sentence
        // above. Editing that text moves the link unless these offsets change with it.
        spannableString.setSpan(feedbackSpan, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tv_top.setMovementMethod(LinkMovementMethod.getInstance());
        tv_top.setText(spannableString);
        // A fully transparent highlight hides the selection tint that would otherwise flash over
        // the link when it is tapped.
        tv_top.setHighlightColor(Color.parseColor("#00000000"));
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_idcopy,
            R.id.tv_phonecopy,
            R.id.tv_qcopy
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_idcopy:
                // Copies the same ID that is shown at the top of the page.
                ClipboardHelper.getInstance(this).copyWithToast(deviceId);
                break;
            case R.id.tv_phonecopy:
                String number = "4000000000";
                ClipboardHelper.getInstance(this).copyWithToast(number);
                break;
            case R.id.tv_qcopy:
                String qqnumber = "100000000";
                ClipboardHelper.getInstance(this).copyWithToast(qqnumber);
                break;

        }
    }

}
