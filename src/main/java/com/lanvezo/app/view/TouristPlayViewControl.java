package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalletia.movi.videocontrol.NewTiktokViewControl;
import com.lanvezo.app.model.databean.SpotBean;

/**
 * The short-video player of the tourist spot screen: the feed player showing one spot. Its listener
 * hears the close tap and the switches in and out of the immersive (sliding) layout.
 */
public class TouristPlayViewControl extends NewTiktokViewControl {

    public interface OnFinishListener {
        void onFinish();

        void onSlideStateChanged(boolean isSlide, TouristPlayViewControl touristPlayViewControl, SpotBean spotBean);
    }

    public TouristPlayViewControl(Context context) {
        super(context);
    }

    public TouristPlayViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouristPlayViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishListening(final OnFinishListener listener) {
        setOnFinishListening(new SpotActionListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onSpotSelected(boolean isSlide, NewTiktokViewControl instance, SpotBean spotBean) {
                if (listener != null) {
                    listener.onSlideStateChanged(isSlide, TouristPlayViewControl.this, spotBean);
                }
            }

            @Override
            public void onAdClosed(boolean isNeedPay) {
            }
        });
    }

    /** Stops the video and frees the player; the view is not used again. */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
        }
    }
}
