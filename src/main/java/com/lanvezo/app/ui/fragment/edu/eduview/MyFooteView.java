/*
 * Supplies the load-more footer for a SmartRefreshLayout: a hint text while pulling and an icon
 * while loading, styled per app mode. The constructor stores the caller's type as bgStyle,
 * inflates the layout and runs applyStyle. applyStyle picks the icon size, icon image, text colour
 * and background for the active mode and, in mode one, for bgStyle. The refresh layout then drives
 * the view through onStateChanged, onStartAnimator and onFinish. A failed load shows a fixed hint
 * and, one second later, turns load-more off on that layout.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.util.AppConfig;
import app.util.ImageAnimator;
import app.util.ImageLoader;

public class MyFooteView extends LinearLayout implements RefreshFooter {

    public LinearLayout contentLayout;
    public TextView hintText;
    public SimpleDraweeView icon;
    /**
     * Type passed by the caller and read only in mode one: 1 to 3 and any unlisted value share one
     * look, while 4 and 5 each have their own.
     */
    public int bgStyle;

    /**
     * These hints are static, so a change to one affects every footer instance.
     */
    public static String loadingHint = "正在加载...";
    public static String pullUpHint = "松开加载更多";
    public static String successHint = "加载成功";
    public static String noMoreHint = "人家也是有底线的";

    public MyFooteView(Context context,int type) {
        this(context, null, type);
    }

    public MyFooteView(Context context,@Nullable AttributeSet attrs,int type) {
        this(context, attrs, 0,type);
    }

    public MyFooteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int type) {
        super(context, attrs, defStyleAttr);

        bgStyle = type;

        View view = View.inflate(context, R.layout.edu_refresh_footer, this);
        icon = view.findViewById(R.id.foote_iv);
        contentLayout = view.findViewById(R.id.lin);
        hintText =view.findViewById(R.id.text);
        applyStyle();
    }

    private void applyStyle() {
        if (AppConfig.isModeOne()){
            // Mode one uses a 50dp icon, white text, and a background chosen by bgStyle and
            // isFeatureDisabled; modes two to four below each use a fixed size and background, and
            // if no mode matches, the inflated layout's defaults stay.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_50), getResources().getDimensionPixelSize(R.dimen.dp_50));
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            ImageLoader.loadFrescoResource(icon, BesApplication.getInstance().isFeatureDisabled() ? R.drawable.refresh_adult : R.drawable.refresh_adult);
            // For example, bgStyle 4 with the feature disabled gives a black background, while
            // bgStyle 5 is transparent whatever the flag.
            switch (bgStyle) {
                case 1:
                case 2:
                case 3:
                    hintText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.transparent);
                    break;
                case 4:
                    hintText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black : R.color.transparent);
                    break;
                case 5:
                    hintText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    contentLayout.setBackgroundResource(R.color.transparent);
                    break;
                default:
                    hintText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.transparent);
                    break;
            }
        }else if (AppConfig.isModeTwo()){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_70), getResources().getDimensionPixelSize(R.dimen.dp_70));
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            ImageLoader.loadFrescoResource(icon, R.drawable.kid_orange);
            contentLayout.setBackgroundResource(R.color.child_split);
        }else if (AppConfig.isModeThree()){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_42), getResources().getDimensionPixelSize(R.dimen.dp_42));
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            // Mode three uses an animated drawable; because applyStyle runs again on each return
            // to idle or pull-up, startAnimation is called again each time.
            icon.setImageResource(R.drawable.anim_loading_child);
            ImageAnimator.startAnimation(icon);
            contentLayout.setBackgroundResource(R.color.transparent);
        }else if (AppConfig.isModeFour()){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_30), getResources().getDimensionPixelSize(R.dimen.dp_30));
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            ImageLoader.loadFrescoResource(icon, R.drawable.refresh_adult);
            contentLayout.setBackgroundResource(R.color.child_split_new);
            hintText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_main));
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content as it is pulled, rather than staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) { }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Re-running applyStyle on idle and pull-up restores a mode's background after
        // onStartAnimator set it to transparent. While loading, only the icon is shown and the
        // text is hidden.
        switch (newState) {

            case None:
            case PullUpToLoad:
                applyStyle();
                contentLayout.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(pullUpHint);
                break;
            case Loading:
            case LoadReleased:
                contentLayout.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                break;

            // Placing default before ReleaseToLoad does not change matching: each case is chosen
            // by value, and default only catches states not listed.
            default:
                break;
            case ReleaseToLoad:
                contentLayout.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(pullUpHint);
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Turns on automatic load-more for the layout this footer is attached to as soon as the
        // footer is initialised.
        kernel.getRefreshLayout().setEnableAutoLoadMore(true);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator( @NonNull RefreshLayout layout, int height, int extendHeight) {
        try {
            // Mode one repeats applyStyle's background choice for bgStyle; every other mode goes
            // transparent for the animation, even where applyStyle set a coloured background. Any
            // exception is only printed and does not reach the caller.
            if (contentLayout!=null && AppConfig.isModeOne()) {
                switch (bgStyle) {
                    case 1:
                    case 2:
                    case 3:
                        contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.transparent);
                        break;
                    case 4:
                        contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black : R.color.transparent);
                        break;
                    case 5:
                        contentLayout.setBackgroundResource(R.color.transparent);
                        break;
                    default:
                        contentLayout.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.transparent);
                        break;
                }
            }else if (contentLayout!=null){
                contentLayout.setBackgroundResource(R.color.transparent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // On success the whole footer is hidden; on failure the fixed hint stays visible and the
        // icon is hidden.
        if(success){
            icon.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }else{
            hintText.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            hintText.setText("我也是有底线的~");
            // new Handler() posts to the calling thread's looper; after 1000 ms load-more is
            // disabled on the layout that reported the failure, and nothing here turns it back on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setEnableLoadMore(false);
                }
            },1000L);
        }
        // The layout waits this many milliseconds, here 500, before closing the footer.
        return 500;
    }
}
