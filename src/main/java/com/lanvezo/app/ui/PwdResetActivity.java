/*
 * Entry screen of the password reset flow: it shows the user's phone number, masked when it has 11
 * characters, and next opens PwdResetSecondActivity. The next method has the public void (View)
 * shape that Android requires for an onClick attribute in a layout. The back button hides the
 * keyboard and finishes, and the screen joins the application's secondary-activity list in
 * onCreate.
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
import com.blankj.utilcode.util.KeyboardUtils;

import app.util.EventTracker;

public class PwdResetActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    private void initData() {
    }

    private void bindClickListeners() {
        imgBack.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            finish();
        });
    }

    private void showPhone() {
        String phone = BesApplication.getInstance().getPhone();
        // Only an 11-character number is masked. For example, 13812345678 keeps indices 0 to 2 and
        // everything from index 7 on, giving 138****5678; any other length is shown in full.
        if (phone.length() == 11) {
            // mask the middle four digits
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tv_phone.setText(phone);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PwdResetActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void next(View view) {
        // This activity is passed as the context because launch casts it to Activity.
        PwdResetSecondActivity.launch(PwdResetActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset);
        BesApplication.getInstance().addToSecondaryActivities(this);
        // 更新状态栏
        updateStatusBar();
        showPhone();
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
        EventTracker.trackPageView(this, "重置密码");
    }
}
