/*
 * Shows a screen with two choices that the back key cannot dismiss. Both text views share this
 * activity as their click listener. onClick picks by view id and opens FcmpwdActivity or
 * CloseqsnActivity through ActivityStack, with the same enter and exit animations.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.qsnactity.CloseqsnActivity;
import com.lanvezo.app.ui.qsnactity.FcmpwdActivity;

import app.util.ActivityStack;

public class TeenageAddictionDialogActivity extends FragmentActivity implements View.OnClickListener {


    public TextView passwordView;

    public TextView outView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teen_addiction_dialog);

        passwordView = (TextView) findViewById(R.id.tv_password);
        outView = (TextView) findViewById(R.id.tv_out);
        // Both views share this activity as their listener, so onClick must separate them by id.
        passwordView.setOnClickListener(this);
        outView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Any other id falls through both branches and does nothing.
        int i = v.getId();
        if (i == R.id.tv_password) {
            ActivityStack.startActivity(FcmpwdActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);

        } else if (i == R.id.tv_out) {
            ActivityStack.startActivity(CloseqsnActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);

        }
    }

    /**
     * super is not called, so the default back handling, which would finish the activity, never
     * runs.
     */
    @Override
    public void onBackPressed() {

        // 继续点击返回键无效
    }
}
