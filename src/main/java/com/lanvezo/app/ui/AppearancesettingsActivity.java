/*
 * Lets the user pick a skin and whether it comes from the system dark mode, and keeps the choice
 * in AppConfig.store. applyThemeSource sets the two source rows and stores ISSDORXT. When that
 * flag is false, it picks the night or the default skin from AppUtils.isDarkMode. applySkin loads
 * a skin through SkinCompatManager, stores ISSKIN, moves the selection underline and updates the
 * status bar. onCreate restores the rows from BesApplication.isSdOrXt(). The click handlers call
 * the two methods in an order that lets the later call set the final underline.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;

import skin.support.SkinCompatManager;

public class AppearancesettingsActivity extends BaseActivity {

    @BindView(R.id.iv_shoudong)
    public ImageView iv_shoudong;
    @BindView(R.id.iv_xitong)
    public ImageView iv_xitong;
    @BindView(R.id.iv_black)
    public ImageView iv_black;
    @BindView(R.id.iv_white)
    public ImageView iv_white;
    @BindView(R.id.iv_white_line)
    public ImageView iv_white_line;
    @BindView(R.id.iv_black_line)
    public ImageView iv_black_line;
    @BindView(R.id.tv_black)
    public TextView tv_black;
    @BindView(R.id.tv_white)
    public TextView tv_white;

    /**
     * Returns when AppUtils.passesClickInterval() is false. context must be an Activity, because
     * it is cast to set the transition animation.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, AppearancesettingsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearancesettings);
        applyThemeSource(BesApplication.getInstance().isSdOrXt());
        CastManager.getInstance().setReconnecting(true);
    }

    @OnClick({R.id.img_back, R.id.lin_shoudong, R.id.lin_xitong, R.id.lin_black, R.id.lin_white})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            // Stores ISSDORXT true directly rather than through applyThemeSource, so the underline
            // comes only from applySkin(false), which shows the white line.
            case R.id.lin_shoudong:
                iv_shoudong.setBackgroundResource(R.mipmap.apperselect);
                iv_xitong.setBackgroundResource(R.mipmap.apperunselect);
                AppConfig.store.putBoolean("ISSDORXT", true);
                applySkin(false);
                break;

            // Switches to following AppUtils.isDarkMode and hides both underlines.
            case R.id.lin_xitong:
                applyThemeSource(false);
                break;

            // applyThemeSource(true) sets the underline from isFeatureDisabled, then applySkin
            // overrides it: the white line after lin_white and the black line after lin_black.
            case R.id.lin_white:
                iv_shoudong.setBackgroundResource(R.mipmap.apperselect);
                iv_xitong.setBackgroundResource(R.mipmap.apperunselect);
                applyThemeSource(true);
                applySkin(false);
                break;

            case R.id.lin_black:
                iv_shoudong.setBackgroundResource(R.mipmap.apperselect);
                iv_xitong.setBackgroundResource(R.mipmap.apperunselect);
                applyThemeSource(true);
                applySkin(true);
                break;
        }
    }

    /**
     * True selects iv_shoudong, stores ISSDORXT true and shows the white underline, or the black
     * one when isFeatureDisabled() is true. No skin is loaded on this path. False selects
     * iv_xitong, applies the night or default skin, stores ISSDORXT false and then hides both
     * underlines. Because the hiding comes after applySkin, it undoes the underline applySkin has
     * just shown.
     */
    private void applyThemeSource(boolean isSdOrXt) {
        if (isSdOrXt) {
            iv_shoudong.setBackgroundResource(R.mipmap.apperselect);
            iv_xitong.setBackgroundResource(R.mipmap.apperunselect);
            AppConfig.store.putBoolean("ISSDORXT", true);
            if (!BesApplication.getInstance().isFeatureDisabled()) {
                iv_black_line.setVisibility(View.GONE);
                iv_white_line.setVisibility(View.VISIBLE);
            } else {
                iv_black_line.setVisibility(View.VISIBLE);
                iv_white_line.setVisibility(View.GONE);
            }
        } else {
            iv_shoudong.setBackgroundResource(R.mipmap.apperunselect);
            iv_xitong.setBackgroundResource(R.mipmap.apperselect);
            if (AppUtils.isDarkMode(AppearancesettingsActivity.this)) {
                applySkin(true);
                // Posted 50 ms later, so the label colour is set after applySkin and this call
                // have returned: white text with the night skin, #1D1D1D with the default.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_black.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_white.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }, 50);
            } else {
                applySkin(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_black.setTextColor(Color.parseColor("#1D1D1D"));
                        tv_white.setTextColor(Color.parseColor("#1D1D1D"));
                    }
                }, 50);
            }
            AppConfig.store.putBoolean("ISSDORXT", false);
            iv_black_line.setVisibility(View.GONE);
            iv_white_line.setVisibility(View.GONE);
        }
    }

    /**
     * True loads the night skin and stores ISSKIN true, and false restores the default theme and
     * stores ISSKIN false. Each path shows exactly one underline. The status bar mode is then set
     * to the opposite of AppConfig.isModeOne(): true passes false, and false passes true.
     */
    private void applySkin(boolean isBlack) {
        if (isBlack) {
            iv_black_line.setVisibility(View.VISIBLE);
            iv_white_line.setVisibility(View.GONE);
            SkinCompatManager.getInstance().loadSkin("night", null, 1);
            AppConfig.store.putBoolean("ISSKIN", true);
        } else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            AppConfig.store.putBoolean("ISSKIN", false);
            iv_black_line.setVisibility(View.GONE);
            iv_white_line.setVisibility(View.VISIBLE);
        }
        setStatusBarMode(AppearancesettingsActivity.this, AppConfig.isModeOne() ? false : true);
    }
}
