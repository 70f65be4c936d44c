package com.lanvezo.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.jalletia.movi.videocontrol.NewTiktokViewControl;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.fragment.adultfragment.BaseTiktokSpotFragment;

/**
 * The short-video player of the tourist spot screen: the feed player showing one spot, which it
 * plays once given. Its listener hears the close tap and the switches in and out of the immersive
 * (sliding) layout; what the feed's hosts do for the player's taps it does itself (GuestCallback).
 */
public class TouristPlayViewControl extends NewTiktokViewControl {

    public interface OnFinishListener {
        void onFinish();

        void onSlideStateChanged(boolean isSlide, TouristPlayViewControl touristPlayViewControl, SpotBean spotBean);
    }

    public TouristPlayViewControl(Context context) {
        super(context);
        setPausedCallBack(new GuestCallback());
    }

    public TouristPlayViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPausedCallBack(new GuestCallback());
    }

    public TouristPlayViewControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPausedCallBack(new GuestCallback());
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

    /** Binds the spot and starts it, as the feed's hosts start theirs after binding. */
    @Override
    public void setVideoData(SpotBean videoData) {
        super.setVideoData(videoData);
        videoView.start();
        setFragmentVisible(true);
    }

    /**
     * The hosts' part for this page's taps: a like's result changes the icon and count (the hosts
     * pass it on through their event bus), comment opens the comment box, which asks a guest to
     * sign in before writing. The rest is for the feed's other pages.
     */
    private class GuestCallback implements PausedCallback {
        @Override
        public void onDlnaChanged(boolean isPraise, String titleId, String ipId) {
            spotBean.setPraise(isPraise);
            setSpotData(spotBean, isPraise);
        }

        @Override
        public void onCommentClick() {
            new PgcCommentDalogFragment(spotBean, spotBean.getCommentCount() == 0, new BaseTiktokSpotFragment.CommentDialogListener() {
                @Override
                public void onCommentDismissed() {
                    refreshFunctionView();
                }

                @Override
                public void onCommentSelected(int position) {
                }
            }).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "commit");
        }

        @Override
        public void onDlnaChanged(boolean paused) {
        }

        @Override
        public void onAlbumClick() {
        }

        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
        }

        @Override
        public void onBack() {
        }

        @Override
        public void onPlayPause() {
        }

        @Override
        public void onTitleChanged(String ipId) {
        }

        @Override
        public void onSpotChanged(SpotBean spot) {
        }

        @Override
        public void onBuyRequest(SpotBean item, ActionCallback callback) {
        }

        @Override
        public void onFollowRequest(SpotBean spot) {
        }
    }

    /** Stops the video and frees the player; the view is not used again. */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
        }
    }
}
