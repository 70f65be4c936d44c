/*
 * A simple screen reached through the static start method, showing a themed header with a back
 * button and a link to a second screen. onCreate sets the layout, updates the status bar,
 * recolours the header for the current mode, and wires the back arrow; the bound fields ll_bg,
 * imgBack and textTitle must be populated before those steps use them.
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.R;

import app.util.AppConfig;
import app.util.AppUtils;

public class PleaseFriendActivity extends BaseActivity {
    public static void start(Context context){
        // When AppUtils.passesClickInterval() returns false, the method returns without launching
        // anything.
        if (!AppUtils.passesClickInterval()) return;
        Intent intent= new Intent(context,PleaseFriendActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    private void initBackClick() {
        // The back arrow only finishes this activity, so the close animation is whatever the
        // system or BaseActivity applies.
        imgBack.setOnClickListener(v -> finish());
    }

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.text_title)
    public TextView textTitle;

    private void applyThemeColors() {
        // Two colour sets exist: mode one uses a dark background with white title text, any other
        // mode a white background with the text_font colour.
        if (AppConfig.isModeOne()){
            imgBack.setImageResource(R.mipmap.ic_mode_back);
            ll_bg.setBackgroundResource(R.color.black);
            textTitle.setTextColor(ContextCompat.getColor(this,R.color.white));
        }else {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.white);
            textTitle.setTextColor(ContextCompat.getColor(this,R.color.text_font));
        }

    }
    /**
     * Takes a View so it fits a click-handler signature; the view is ignored and the next screen
     * is opened with this activity as context.
     */
    public void toViewing(View view){
        PleaseFriendViewingActivity.start(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before applyThemeColors and initBackClick run, because both
        // dereference the view fields.
        setContentView(R.layout.activity_please_friend);
        updateStatusBar();
        applyThemeColors();
        initExtras();
        initBackClick();
    }

    private void initExtras() {
    }
}
