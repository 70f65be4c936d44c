/*
 * Popup that shows the current brightness by setting the level of an icon's drawable. It inflates
 * its own layout in the constructor; showBrightness places it near the top of the Activity window,
 * and close dismisses it.
 */
package com.jalletia.movi.windows;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanvezo.app.R;

import com.blankj.utilcode.util.ScreenUtils;
import app.dlna.AndroidUtils;

/**
 * 竖屏亮度显示
 */
public class PopupWindowPortraitBrightnessView extends PopupWindow {
    public Context context;
    public LayoutInflater inflater;
    public ImageView brightnessIcon;

    public PopupWindowPortraitBrightnessView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.popup_portrait_brightness_view, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        brightnessIcon = view.findViewById(R.id.iv_progress_light_1);
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        this.dismiss();
    }

    /**
     * brightness is expected as a fraction from 0 to 1 and is mapped onto the Drawable level range
     * of 0 to 10000, so 0.35 gives level 3500. The cast drops any fraction of a level.
     */
    public void setBrightnessLevel(float brightness) {
        brightnessIcon.getDrawable().setLevel((int) (brightness * 10000));
    }

    /**
     * The context must be an Activity, since the decor view comes from its window. The popup sits
     * 50 dp below the window top, with its width from ScreenUtils.getScreenWidth().
     */
    public void showBrightness(int xOff, int yOff, int height) {
        this.setWidth(ScreenUtils.getScreenWidth());
        this.setHeight(height);
        this.setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        this.setClippingEnabled(false);
        int v = AndroidUtils.dp2px(context, 50);
        this.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.TOP, 0, v);
    }
}
