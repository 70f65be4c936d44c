/*
 * Looping loading animation that plays one of two frame sequences, chosen by AppConfig.isModeOne
 * when playback is requested. Each constructor builds the inherited FrameAnimation to loop with a
 * delay of 100 and in-bitmap support. It also hands every decoded frame to setImageDrawable.
 * Nothing plays until setUpImageView is called.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.lanvezo.app.R;
import com.haohaohu.frameanimview.FrameAnimView;

import app.util.AppConfig;
import com.haohaohu.frameanimview.FrameAnimation;
import com.haohaohu.frameanimview.OnImageLoadListener;

public class FrameLoadingView extends FrameAnimView{

    /**
     * Eleven frames played in array order; childFrames has the same count, so both loops are
     * equally long.
     */
    public int[] adultFrames = {
            R.drawable.loading_adult36,
            R.drawable.loading_adult34,
            R.drawable.loading_adult31,
            R.drawable.loading_adult28,
            R.drawable.loading_adult19,
            R.drawable.loading_adult16,
            R.drawable.loading_adult13,
            R.drawable.loading_adult10,
            R.drawable.loading_adult7,
            R.drawable.loading_adult4,
            R.drawable.loading_adult1
    };

    public int[] childFrames = {
            R.drawable.loading_child40,
            R.drawable.loading_child34,
            R.drawable.loading_child31,
            R.drawable.loading_child28,
            R.drawable.loading_child19,
            R.drawable.loading_child16,
            R.drawable.loading_child13,
            R.drawable.loading_child10,
            R.drawable.loading_child7,
            R.drawable.loading_child4,
            R.drawable.loading_child1
    };

    public FrameLoadingView(Context context) {
        super(context);
        initLoader();
    }

    public FrameLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader();
    }

    public FrameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    /**
     * Replaces the inherited mFrameAnimation, so it has to run in every constructor before
     * setUpImageView uses it.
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

    /**
     * Mode one passes the adult frames to play, and any other mode passes the child frames,
     * through the same FrameAnimation each call.
     */
    public void setUpImageView(){
        if(AppConfig.isModeOne())
            mFrameAnimation.play(adultFrames);
        else
            mFrameAnimation.play(childFrames);
    }
}
