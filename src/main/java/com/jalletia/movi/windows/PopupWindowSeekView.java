/*
 * Shows a transparent popup over the current Activity that reports drag-seek progress: the
 * formatted current position, the total duration and an animated forward or backward arrow. One of
 * four show methods places and sizes the popup, then updateProgress fills in the text on each
 * call. The public shown flag links them: each show method sets it, and updateSeekIcon clears it
 * after setting and animating the arrow, so the icon changes only on the first update after a
 * show. hide clears the flag and stops the animation before dismissing.
 */
package com.jalletia.movi.windows;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;

import app.dlna.TimeFormatter;
import app.util.ImageAnimator;
import app.util.AppConfig;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 拖动进度条PopupWindow视图类
 */
public class PopupWindowSeekView extends PopupWindow {

    /**
     * Set true at the end of each show method and cleared by updateSeekIcon and hide; while it is
     * false, progress updates change only the text.
     */
    public boolean shown = false;
    public LayoutInflater inflater;
    public Context context;
    public ImageView seekImage;
    public TextView progressText, durationText, devText;
    public LinearLayout seekLayout;

    /**
     * 构造函数
     *
     * @param context      上下文
     */
    public PopupWindowSeekView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_seek_view, null);
        // 绑定控件
        bindViews(contentView);
        setContentView(contentView);
    }

    /**
     * 绑定布局文件中的控件
     * @param contentView
     */
    private void bindViews(View contentView) {
        // The show and update methods use these views without null checks, so popup_seek_view must
        // contain every one of these ids.
        progressText = (TextView) contentView.findViewById(R.id.tv_progress);
        durationText = (TextView) contentView.findViewById(R.id.tv_duration);
        seekImage = (ImageView) contentView.findViewById(R.id.iv_seek);
        seekLayout = (LinearLayout) contentView.findViewById(R.id.ll_seek);
        devText=contentView.findViewById(R.id.tv_dev);
    }

    /**
     * Picks the arrow drawable from the app mode and the direction, then starts its animation.
     * Modes one and four share the adult set, mode two uses the child set and mode three the edu
     * set. Returns at once unless a show has happened since the last icon update.
     */
    private void updateSeekIcon(boolean isForward) {
        if (!shown)return;
        int rid = 0;
        if (AppConfig.isModeFour() || AppConfig.isModeOne()){
            if (isForward){
                rid =R.drawable.adult_play_forward;
            }else {
                rid =R.drawable.adult_play_back;
            }
        }else if (AppConfig.isModeTwo()){
            if (isForward){
                rid =R.drawable.child_play_forward;
            }else {
                rid =R.drawable.child_play_back;
            }
        }else if (AppConfig.isModeThree()){
            if (isForward){
                rid =R.drawable.edu_play_forward;
            }else {
                rid =R.drawable.edu_play_back;
            }
        }
        seekImage.setImageResource(rid);
        ImageAnimator.startAnimation(seekImage);
        // Clearing the flag stops later calls in the same drag from resetting the image and
        // restarting the animation on every progress tick.
        shown = false;
    }

    /**
     * 设置View的尺寸
     *
     * @param view
     * @param width
     * @param height
     */
    private void setViewSize(View view, float width, float height) {
        // ConvertUtils.dp2px scales by screen density, so on a density-2 screen
        // setViewSize(seekLayout, 190, 150) gives 380 x 300 px. The view must already have layout
        // params, which the inflated children of popup_seek_view get from their parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ConvertUtils.dp2px(height);
        layoutParams.width = ConvertUtils.dp2px(width);
        view.setLayoutParams(layoutParams);
    }

    public void hide() {
        try {
            // The flag is cleared before anything that can throw, so even if dismiss fails, the
            // next update will not set the arrow.
            shown = false;
            if (seekImage !=null)   ImageAnimator.stopAnimation(seekImage);
            dismiss();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 居中显示视图
     */
    public void showCenter() {
        // The window is full-screen, transparent and unclipped, and it is centred over the
        // Activity's decor view, so context must be an Activity for the cast. Sizes are applied
        // after showAtLocation, and shown is set last so the next updateProgress draws the arrow.
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ScreenUtils.getScreenHeight());
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setViewSize(seekLayout, 190, 150);
        setViewSize(seekImage, 70, 30);
        progressText.setTextSize(18);
        durationText.setTextSize(18);
        devText.setTextSize(12);
        shown = true;
    }

    /**
     * 顶部显示视图
     */
    public void showTopSmall() {
        // Unlike the other variants, this window is a fixed 400 x 400 px square placed 400 px
        // below the top, with smaller dp sizes and text.
        setWidth(400);
        setHeight(400);
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 400);
        setViewSize(seekLayout, 120, 80);
        setViewSize(seekImage, 50, 30);
        progressText.setTextSize(12);
        durationText.setTextSize(12);
        devText.setTextSize(8);
        shown = true;
    }

    /**
     * 底部显示视图
     *
     * @param x
     * @param y
     */
    public void showAtBottom(int x, int y) {
        // Uses the same sizes as showCenter, but the window is anchored with Gravity.BOTTOM
        // instead of being centred.
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(ScreenUtils.getScreenHeight());
        setBackgroundDrawable(ContextCompat.getDrawable(context, com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setViewSize(seekLayout, 190, 150);
        setViewSize(seekImage, 70, 30);
        progressText.setTextSize(18);
        durationText.setTextSize(18);
        devText.setTextSize(12);
        shown = true;
    }


    public void showTopWithOffset(int x, int y, int height) {
        setWidth(ScreenUtils.getScreenWidth());
        // Only this variant takes its height from the caller. The vertical offset comes from
        // BarUtils.getStatusBarHeight().
        setHeight(height);
        setBackgroundDrawable(ContextCompat.getDrawable(context, com.jalletia.movi.R.color.transparent));
        setClippingEnabled(false);
        // If the status bar is 72 px high, the popup starts 72 px below the top of the decor view,
        // just clear of the bar.
        int mei = BarUtils.getStatusBarHeight();
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0,
                mei);
        setViewSize(seekLayout, 120, 80);
        setViewSize(seekImage, 35, 15);
        progressText.setTextSize(10);
        durationText.setTextSize(10);
        devText.setTextSize(7);
        shown = true;
    }

    /**
     * 更新进度条和时间
     *
     * @param seekPos  当前播放进度
     * @param duration 该片源总时长
     */
    public void updateProgress(int seekPos, double duration,boolean isForward) {
        // Both times go through TimeFormatter.formatDuration. Casting duration to int drops any
        // fraction, so 125.9 is formatted as 125. Any exception is printed and not rethrown.
        try {
            //播放进度
            String strProgress = TimeFormatter.formatDuration(seekPos);
            progressText.setText(strProgress);
            //播放总时间
            String strDuration = TimeFormatter.formatDuration((int) duration);
            LogUtils.e("拖动进度: " + seekPos + "   " + "时间: " + strProgress);
            durationText.setText(strDuration);
            // The arrow changes only on the first call after a show; see shown.
            updateSeekIcon(isForward);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
