/*
 * Shows a full-screen transparent popup anchored to the bottom of the Activity with an animated
 * speed image, red in mode one and yellow otherwise. hide stops that animation and dismisses the
 * window only while it is showing, so calling it again or before any show does no harm.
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

import app.dlna.FrameAnimator;
import app.util.ImageAnimator;
import app.util.AppConfig;
import com.blankj.utilcode.util.ScreenUtils;

public class PopupWindowThreeSpeedView extends PopupWindow {

    public ImageView speedImage;
    public Context context;
    public LayoutInflater inflater;
    public FrameAnimator.FrameTask speedCallback;
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PopupWindowThreeSpeedView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_three_speed_view, null);
        bindViews(contentView);
        setContentView(contentView);
    }

    /**
     * 绑定布局文件中的控件
     * @param contentView
     */
    private void bindViews(View contentView) {
        speedImage = (ImageView) contentView.findViewById(R.id.iv_speed);
    }

    public void hide(){
        if(speedImage != null){
            ImageAnimator.stopAnimation(speedImage);
        }
        if (isShowing()){
            dismiss();
        }
    }

    public void showAtBottom(int x, int y) {
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ScreenUtils.getScreenHeight());
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        // Context must be an Activity for the decor-view cast. The image is chosen and its
        // animation restarted after the window is shown, on every call.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (AppConfig.isModeOne()) {
            speedImage.setImageResource(com.jalletia.movi.R.drawable.speed_red);
        }else {
            speedImage.setImageResource(com.jalletia.movi.R.drawable.speed_yellow);
        }
        ImageAnimator.startAnimation(speedImage);

    }

}
