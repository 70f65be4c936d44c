package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalletia.movi.model.CurrentMediasBean;

import java.util.List;

/**
 * The video control of the list and carousel screens (culling list, child-mode sky, the movi test
 * screens). It is the ExoVideoPlayControl with the calls these screens make: a url or quality
 * list to play, and switching between portrait (state 10) and full screen (state 11).
 */
public class MoviVideoPlayControl extends ExoVideoPlayControl {
    public static final int STATE_PORTRAIT = 10;
    public static final int STATE_FULL_SCREEN = 11;

    public String pendingUrl;
    public PlayControlListener controlListener;
    private String startedUrl;

    public MoviVideoPlayControl(Context context) {
        super(context);
    }

    public MoviVideoPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviVideoPlayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayListener(PlayControlListener listener) {
        this.controlListener = listener;
        super.setPlayListener(listener);
    }

    /** Sets the url that play() starts. */
    public void setUrl(String url) {
        pendingUrl = url;
    }

    /** Sets the url; autoPlay true starts it at once. */
    public void setUrl(String url, boolean autoPlay) {
        pendingUrl = url;
        if (autoPlay) {
            play();
        }
    }

    /** Starts the url given by setUrl, or resumes a paused player. */
    public void play() {
        PlaybackManager.getInstance().setCurrent(this);
        if (exoVideoView != null && exoVideoView.getCurrentPlayState() == 4
                && (pendingUrl == null || pendingUrl.equals(startedUrl))) {
            resumePlayback();
        } else if (pendingUrl != null) {
            startedUrl = pendingUrl;
            playUrl(pendingUrl);
        } else {
            resumePlayback();
        }
    }

    public void play(String url) {
        pendingUrl = url;
        startedUrl = url;
        PlaybackManager.getInstance().setCurrent(this);
        playUrl(url);
    }

    public void pause() {
        pausePlayback();
    }

    public void stop() {
        stopPlay();
    }

    public void release() {
        if (PlaybackManager.getInstance().getCurrent() == this) {
            PlaybackManager.getInstance().setCurrent(null);
        }
        destroyPlayer();
    }

    public boolean isPlayerNull() {
        return exoVideoView == null;
    }

    public boolean isPlaying() {
        return exoVideoView != null && exoVideoView.isPlaying();
    }

    /** Plays the given qualities; offline true allows playing without the online check. */
    public void applyMedias(List<CurrentMediasBean.QualitysBean> qualitys, boolean offline) {
        PlaybackManager.getInstance().setCurrent(this);
        loadPlayQualities(qualitys, true, false, offline);
    }

    public void loadMediaByType(String titleId, String contentId, String type, String code) {
        PlaybackManager.getInstance().setCurrent(this);
        loadVideo(titleId, contentId, type, code);
    }

    /** Casts to the device named by a scanned code. */
    public void castUrl(String scanResult) {
        castFromScan(scanResult);
    }

    public void hideLoadingImage() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
        }
    }

    public void setDBSeekBarisScorll(boolean blocked) {
        if (progressSeekBar != null) {
            progressSeekBar.setHasScorll(blocked);
        }
    }

    public void rotateToOrientation(int orientation) {
        enterFullScreenWithOrientation(orientation);
        if (controlListener != null) {
            controlListener.onEnterFullScreen();
            controlListener.enterFullScreen();
            controlListener.enterFullscreen();
        }
    }

    public void switchToPortrait() {
        exitFullScreen();
        if (controlListener != null) {
            controlListener.onExitFullScreen();
            controlListener.exitFullScreen();
            controlListener.exitFullscreen();
        }
    }

    public void exitFullscreen() {
        switchToPortrait();
    }
}
