/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: an inflated layout holding an icon, a
 * hint text and a container whose look depends on which AppConfig mode check is true and on the
 * style number given at construction. The constructor finds the views and calls applyStyle to set
 * the icon size, margins, image and container background, and onStateChanged calls applyStyle
 * again at the start of every pull. The refresh layout drives the rest: state changes show the
 * container and set the pull, release or refreshing hint, and onFinish hides the container again.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.util.AppConfig;
import app.util.ImageAnimator;
import app.util.ImageLoader;

public class MyHeaderView extends SimpleComponent implements RefreshHeader {

    /**
     * Picks the branch in applyStyle and the background in the callbacks: under isModeOne, values
     * 2, 3, 4 and 5 each have a branch and any other value takes the last one, under isModeTwo
     * only 3 differs, and the other modes ignore it.
     */
    public int style;
    /**
     * Refresh icon; every applyStyle call replaces its layout params and image.
     */
    public SimpleDraweeView imageView;
    public TextView titleView;//刷新后面提醒的
    /**
     * onFinish sets it GONE and each handled state change sets it VISIBLE again.
     */
    public LinearLayout container;//头部总布局

    /**
     * These hints are static and non-final, so assigning any of them changes the text of every
     * header instance from its next state change on.
     */
    public static String pullHint = "下拉可以刷新";
    public static String releaseHint = "释放立即刷新";
    public static String refreshingHint = "正在加载...";
    public static String successHint = "刷新成功";
    public static String failHint = "刷新失败";

    public MyHeaderView(Context context, int style) {
        this(context, null, style);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int style) {
        this(context, attrs, 0, style);
    }

    /**
     * Inflates edu_refresh_head with this view as its root, which attaches the views here so
     * findViewById on the result finds them; the three fields must be set before applyStyle, which
     * calls methods on imageView and container directly.
     */
    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int style) {
        super(context, attrs, defStyleAttr);
        this.style = style;
        View header = LayoutInflater.from(context).inflate(R.layout.edu_refresh_head, this);
        titleView = header.findViewById(R.id.text);
        container = header.findViewById(R.id.lin);
        imageView = header.findViewById(R.id.header_iv);


        applyStyle();//给下拉加载运用样式
    }

    /**
     * Only the first true mode check applies, in the order One, Two, Three, Four, and if none is
     * true the views are left as they are. Each branch builds new LayoutParams from dimension
     * resources, which replace the icon's size and margins from the layout file; for example under
     * isModeOne style 3 gets a top margin of R.dimen.dp_97 and a bottom margin of R.dimen.dp_10,
     * while every other style there uses R.dimen.dp_10 on both sides.
     */
    private void applyStyle() {
        if (AppConfig.isModeOne()) {
            if (style == 2) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                // Gravity in LinearLayout.LayoutParams places the icon within its LinearLayout
                // parent, here centered.
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                ImageLoader.loadFrescoResource(imageView, BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.refresh_adult : R.drawable.refresh_adult);
                // The background follows BesApplication's isFeatureDisabled: black18 when it
                // returns true, transparent when false.
                container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                        R.color.black18 : R.color.transparent);
            } else if (style == 3) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_97), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                ImageLoader.loadFrescoResource(imageView, BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.refresh_adult : R.drawable.refresh_adult);
                // Style 3 keeps the container transparent whatever isFeatureDisabled returns, as
                // does style 5 below.
                container.setBackgroundResource(R.color.transparent);
            } else if (style == 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                ImageLoader.loadFrescoResource(imageView, BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.refresh_adult : R.drawable.refresh_adult);
                // Style 4 differs from the default branch only in using black instead of black18
                // when isFeatureDisabled returns true.
                container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                        R.color.black : R.color.transparent);
            }else if (style == 5) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                ImageLoader.loadFrescoResource(imageView, BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.refresh_adult : R.drawable.refresh_adult);
                container.setBackgroundResource(R.color.transparent);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                ImageLoader.loadFrescoResource(imageView, BesApplication.getInstance().isFeatureDisabled() ?
                        R.drawable.refresh_adult : R.drawable.refresh_adult);
                container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                        R.color.black18 : R.color.transparent);
            }
        } else if (AppConfig.isModeTwo()) {
            // Under isModeTwo the icon uses R.dimen.dp_70; style 3 adds a top margin of
            // R.dimen.dp_97 and a bottom one of R.dimen.dp_10, while other styles get no margins.
            if (style == 3){
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_70), getResources().getDimensionPixelSize(R.dimen.dp_70));
                params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_97), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
            }else {
                LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_70), getResources().getDimensionPixelSize(R.dimen.dp_70));
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
            }
            // The image and background are the same for every style in this mode.
            ImageLoader.loadFrescoResource(imageView, R.drawable.kid_orange);
            container.setBackgroundResource(R.color.child_split);

        } else if (AppConfig.isModeThree()) {
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_42), getResources().getDimensionPixelSize(R.dimen.dp_42));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            // This mode sets the drawable directly instead of through ImageLoader and starts
            // ImageAnimator on it; since onStateChanged reruns applyStyle, startAnimation is
            // called again at each pull.
            imageView.setImageResource(R.drawable.anim_loading_child);
            ImageAnimator.startAnimation(imageView);
            container.setBackgroundResource(R.color.transparent);
        } else if (AppConfig.isModeFour()) {
            // Under isModeFour the style is ignored: the icon uses R.dimen.dp_30 with
            // R.dimen.dp_10 margins above and below, and the container gets child_split_new.
            LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_30), getResources().getDimensionPixelSize(R.dimen.dp_30));
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_10));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            ImageLoader.loadFrescoResource(imageView, R.drawable.refresh_adult);
            container.setBackgroundResource(R.color.child_split_new);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Both outcomes set the container GONE right away, and each state that makes it visible
        // again also sets its own hint.
        if (success) {
            Log.e("layout", "123");
            titleView.setText(successHint);
            container.setVisibility(GONE);
        } else {
            Log.e("layout", "456");
            titleView.setText(failHint);
            container.setVisibility(GONE);
        }
        super.onFinish(layout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    //开始动画时按样式设置背景
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        // This repeats only the background choice from applyStyle. Outside adult mode it sets
        // transparent, except in kid and child-new modes, which keep the child_split colors they
        // got in applyStyle. Exceptions are caught, so a failure here only prints a stack trace.
        try {
            if (container != null && AppConfig.isModeOne()) {
                if (style == 2) {
                    container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                            R.color.black18 : R.color.transparent);
                } else if (style == 3) {
                    container.setBackgroundResource(R.color.transparent);
                } else if (style == 4) {
                    container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                            R.color.black : R.color.transparent);
                }else if (style == 5) {
                    container.setBackgroundResource(R.color.transparent);
                } else {
                    container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                            R.color.black18 : R.color.transparent);
                }
            } else if (container != null && !AppConfig.isModeTwo() && !AppConfig.isModeFour()){
                container.setBackgroundResource(R.color.transparent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   //状态改变时
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only these three states are handled; any other new state leaves the text, visibility and
        // style unchanged.
        switch (newState) {
            case PullDownToRefresh:
                // Reapplying the style restores the icon and background at each pull start; the
                // block below then picks the color applyStyle has just set, and only when no mode
                // check is true does it add anything, setting transparent.
                applyStyle();
                if (container != null && AppConfig.isModeOne()) {
                    if (style == 2) {
                        container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                                R.color.black18 : R.color.transparent);
                    } else if (style == 3) {
                        container.setBackgroundResource(R.color.transparent);
                    } else if (style == 4) {
                        container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                                R.color.black : R.color.transparent);
                    }else if (style == 5) {
                        container.setBackgroundResource(R.color.transparent);
                    } else {
                        container.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ?
                                R.color.black18 : R.color.transparent);
                    }
                } else if (container != null && !AppConfig.isModeTwo() && !AppConfig.isModeFour()){
                    container.setBackgroundResource(R.color.transparent);
                }
                // This undoes the GONE set in onFinish, so the header shows again on the next
                // pull.
                container.setVisibility(VISIBLE);
                titleView.setText(pullHint);
                break;
            case Refreshing:
                // Refreshing and ReleaseToRefresh change only visibility and text, keeping the
                // style set at pull start.
                container.setVisibility(VISIBLE);
                titleView.setText(refreshingHint);
                break;
            case ReleaseToRefresh:
                container.setVisibility(VISIBLE);
                titleView.setText(releaseHint);
                break;
        }
    }
}
