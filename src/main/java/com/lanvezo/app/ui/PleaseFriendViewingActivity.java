/*
 * Shows a static screen whose back icon, backgrounds and text colours follow the global
 * AppConfig.mode flag, with two text views set in application-wide fonts. start opens it with a
 * custom slide transition. onCreate inflates the layout, then runs the theme, font and click steps
 * in turn. Those steps read the bound view fields, so the fields must already be filled when they
 * run after setContentView.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import app.util.AppConfig;

public class PleaseFriendViewingActivity extends BaseActivity {

    @BindView(R.id.ll_bg)
    public LinearLayout ll_bg;
    @BindView(R.id.rl_ka)
    public RelativeLayout rl_ka;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.tv_viewing)
    public TextView tv_viewing;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    private void setupClickListeners() {
        // The back icon only finishes the activity and sets no result, so the caller gets nothing
        // back.
        imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * 应用成人/儿童模式主题
     */
    private void applyModeTheme() {
        // Only the value 1 selects the dark set (black background, white title, adult card image).
        // Every other value, including 0 or an unset default, falls through to the light set with
        // the child card image.
        if (AppConfig.mode == 1) {
            imgBack.setImageResource(R.mipmap.ic_mode_back);
            ll_bg.setBackgroundResource(R.color.black2);
            rl_ka.setBackgroundResource(R.mipmap.viewing_adult);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_viewing.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The body text uses a muted colour so it reads below the white heading in dark mode.
            tv_content.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
        } else {
            imgBack.setImageResource(R.mipmap.back_icon);
            ll_bg.setBackgroundResource(R.color.white);
            rl_ka.setBackgroundResource(R.mipmap.viewing_child);
            textTitle.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_viewing.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_content.setTextColor(ContextCompat.getColor(this, R.color.text_main));
        }
    }

    /**
     * 应用字体
     */
    private void applyFonts() {
        // Both typefaces come from the application singleton, so every screen shares the same
        // loaded font objects.
        Typeface typefaceSemibold = BesApplication.getInstance().getTypefaceSemibold();
        Typeface typefaceBold = BesApplication.getInstance().getTypefaceBold();
        tv_viewing.setTypeface(typefaceSemibold);
        tv_content.setTypeface(typefaceBold);
    }

    /**
     * The context must be an Activity: it is cast for the transition after startActivity has
     * already been called, so a non-Activity context starts the screen and then throws
     * ClassCastException.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,PleaseFriendViewingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because the theme, font and listener steps below all
        // dereference views from it.
        setContentView(R.layout.activity_please_friend_viewing);
        updateStatusBar();
        applyModeTheme();
        applyFonts();
        setupClickListeners();
    }
}
