/*
 * Popup that shows the current volume by setting the level of an icon's drawable. It inflates its
 * own layout in the constructor; showVolume places it near the top of the Activity window, and
 * close dismisses it.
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
 * 竖屏音量显示
 */
public class PopupWindowPortraitVolumeView extends PopupWindow {
    public Context context;
    public LayoutInflater inflater;
    public ImageView volumeIcon;

    public PopupWindowPortraitVolumeView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.popup_portrait_volume_view, null);
        initViews(view);
        setContentView(view);
    }

    private void initViews(View view) {
        volumeIcon = view.findViewById(R.id.iv_progress_voice_1);
    }

    /**
     * 关闭弹窗
     */
    public void close() {
        this.dismiss();
    }

    /**
     * volume is expected as a fraction from 0 to 1 and is mapped onto the Drawable level range of
     * 0 to 10000, so 0.6 gives level 6000. The cast drops any fraction of a level.
     */
    public void setVolumeLevel(float volume) {
        volumeIcon.getDrawable().setLevel((int) (volume * 10000));
    }

    /**
     * The context must be an Activity. The popup sits 50 dp below the window top, with its width
     * from ScreenUtils.getScreenWidth(). Clipping is off, so it may extend past the screen edges.
     */
    public void showVolume(int xOff, int yOff, int height) {
        this.setWidth(ScreenUtils.getScreenWidth());
        this.setHeight(height);
        this.setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        this.setClippingEnabled(false);
        int v = AndroidUtils.dp2px(context, 50);
        this.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.TOP, 0, v);
    }
}
