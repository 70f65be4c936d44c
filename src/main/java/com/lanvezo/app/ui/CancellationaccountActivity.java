/*
 * Shows the account-cancellation screen. onCreate colours the agreement title at the end of the
 * notice text, and onViewClick handles the back button, opens the user agreement page and shows
 * the cancellation bottom dialog.
 */
package com.lanvezo.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.util.BottomDialog;

public class CancellationaccountActivity extends BaseActivity {
    @BindView(R.id.tv_xy)
    public TextView tv_xy;
    public BottomDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellationaccount);
        // The dialog is created up front, so the tv_cancellation click can show it without a null
        // check.
        dialog=new BottomDialog(this);
        // The coloured range is counted back 8 characters from the end, so text edited before the
        // title keeps the span aligned, but changing the title's length means updating the 8.
        SpannableStringBuilder sp=new SpannableStringBuilder("点击下方“申请注销”按钮，即表示你已阅读并同意 《用户服务协议》");
        // highlight the trailing 《用户服务协议》 (8 chars)
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0022")),sp.length()-8, sp.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_xy.setText(sp);
    }
    @OnClick({R.id.iv_back, R.id.tv_xy, R.id.tv_cancellation})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xy:
                // Opens the agreement in WebActivity with a fixed page address and title.
                WebActivity.startWebActivity(this, "https://app.example/privacy-policy/userPolicy.html", "用户协议");
                break;
            case R.id.tv_cancellation:
                dialog.showCancellationDialog(this, new BottomDialog.CompleteListener() {
                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }
    }
}
