/*
 * Supplies a pull-to-refresh header for the tkrefreshlayout library: an 80dp square GifImageView
 * anchored bottom-center that shows a loading animation. The pull, release, start and reset
 * callbacks do nothing, so the header looks the same at every pull distance, and onFinish reports
 * completion at once.
 */
package com.lanvezo.app.pluginhome.view.refresh;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import pl.droidsonroids.gif.GifImageView;

public class BestvGifHeader2 extends LinearLayout implements IHeaderView {

    private GifImageView mProgressView;

    public BestvGifHeader2(Context context) {
        super(context);
        initView(context);
    }

    public BestvGifHeader2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BestvGifHeader2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mProgressView = new GifImageView(context);
        mProgressView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With 20dp side padding and 5dp top and bottom padding inside the 80dp box, the image
        // gets a 40x70dp area, which FIT_XY stretches it to fill.
        mProgressView.setPadding(UiUtil.dp2px(20), UiUtil.dp2px(5), UiUtil.dp2px(20), UiUtil.dp2px(5));
        addView(mProgressView, UiUtil.dp2px(80), UiUtil.dp2px(80));

        mProgressView.setImageResource(R.drawable.bestv_loading);
    }


    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish(final OnAnimEndListener hAnimFinishedListener) {
        // The listener is called at once, with no closing animation, so the refresh layout moves
        // on right away; it must not be null.
        hAnimFinishedListener.onAnimEnd();

    }

    @Override
    public void reset() {

    }

    @Override
    public View getView() {
        // The layout itself is the header view handed to the refresh layout.
        return this;
    }

}
