/*
 * Shows TV install instructions, with a back button and one tappable link inside the text of the
 * second step. A ClickableSpan over the address opens it in WebWActivity. The tv_two field and the
 * back click are bound through @BindView and @OnClick, which TvcourseActivity_ViewBinding carries
 * out.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.AppUtils;

public class TvcourseActivity extends BaseActivity {
    /**
     * Assigned by TvcourseActivity_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.tv_two)
    public TextView tv_two;

    public TvcourseActivity() {
    }

    /**
     * Returns without starting anything when AppUtils.passesClickInterval() returns false; the
     * context must be an Activity.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent tencent = new Intent(context, TvcourseActivity.class);
        context.startActivity(tencent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvcourse);

        // The span runs from 5 to 25. The prefix ②电脑访问 is 5 characters and the address is 20, so
        // exactly the address is clickable, drawn red and not underlined. Changing either string
        // means changing these offsets.
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder("②电脑访问" + "https://vid.example/" + "将APK安装包下载至U盘后插入电视USB口进行安装； ");
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebWActivity.startWithChasing(TvcourseActivity.this, "https://vid.example/", "", 0, false, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ED0022"));
                ds.setUnderlineText(false);
            }
        }, 5, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight colour hides the press highlight.
        tv_two.setMovementMethod(LinkMovementMethod.getInstance());
        tv_two.setText(spanableInfo);
        tv_two.setHighlightColor(Color.parseColor("#00000000"));
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View v) {
        // Only the back icon is bound, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
