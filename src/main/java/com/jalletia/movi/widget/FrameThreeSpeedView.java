/*
 * Looping speed indicator that plays red frames in mode one and yellow frames in any other mode.
 * Every constructor builds the inherited FrameAnimation to loop with a delay of 100 and sets each
 * decoded frame as the view's image. setUpImageView selects the array and starts playback.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.haohaohu.frameanimview.FrameAnimView;
import com.jalletia.movi.R;

import app.util.AppConfig;
import com.haohaohu.frameanimview.FrameAnimation;
import com.haohaohu.frameanimview.OnImageLoadListener;

public class FrameThreeSpeedView extends FrameAnimView {

    /**
     * Eleven frames played in array order; yellowSpeedFrames has the same count, so both loops
     * last the same number of steps.
     */
    public int[] redSpeedFrames = {
            R.drawable.speed_red_0,
            R.drawable.speed_red_3,
            R.drawable.speed_red_5,
            R.drawable.speed_red_7,
            R.drawable.speed_red_9,
            R.drawable.speed_red_11,
            R.drawable.speed_red_13,
            R.drawable.speed_red_15,
            R.drawable.speed_red_17,
            R.drawable.speed_red_19,
            R.drawable.speed_red_21
    };

    public int[] yellowSpeedFrames = {
            R.drawable.speed_yellow_1,
            R.drawable.speed_yellow_3,
            R.drawable.speed_yellow_5,
            R.drawable.speed_yellow_7,
            R.drawable.speed_yellow_9,
            R.drawable.speed_yellow_11,
            R.drawable.speed_yellow_13,
            R.drawable.speed_yellow_15,
            R.drawable.speed_yellow_17,
            R.drawable.speed_yellow_19,
            R.drawable.speed_yellow_21
    };

    public FrameThreeSpeedView(Context context) {
        super(context);
        initLoader();
    }

    public FrameThreeSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader();
    }

    public FrameThreeSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    /**
     * Must run in each constructor since setUpImageView uses mFrameAnimation without a null check.
     */
    private void initLoader(){
        mFrameAnimation = (new FrameAnimation.Builder(getResources()))
                .setLoop(true).setDelay(100).setSupportInBitmap(true).build();
        mFrameAnimation.setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onImageLoad(BitmapDrawable drawable) {
                setImageDrawable(drawable);
            }
        });
    }

    public void setUpImageView(){
        // Only isModeOne is consulted, so modes two and three both get the yellow set.
        int[] resIds = AppConfig.isModeOne()? redSpeedFrames: yellowSpeedFrames;
        mFrameAnimation.play(resIds);
    }
}
