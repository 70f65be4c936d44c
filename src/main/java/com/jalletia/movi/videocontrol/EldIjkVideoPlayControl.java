package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.jalletia.movi.model.CurrentMediasBean;

import java.util.List;

/**
 * The video control of the elder-mode screens: the IjkVideoPlayControl with the names those
 * screens call it by.
 */
public class EldIjkVideoPlayControl extends IjkVideoPlayControl {
    /** True once a media was prepared, so resume calls have something to resume. */
    public boolean isInitialized;

    public EldIjkVideoPlayControl(Context context) {
        super(context);
    }

    public EldIjkVideoPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EldIjkVideoPlayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPrepared() {
        isInitialized = true;
        super.onPrepared();
    }

    /** Plays a list of live/recommend qualities; while the network tip shows it waits for the user. */
    public void playMedia(List<CurrentMediasBean.QualitysBean> qualities, boolean tipVisible, boolean playerReady) {
        loadPlayQualities(qualities, !tipVisible, false, false);
    }

    public void playTitle(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playTitleByCode(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playScannedContent(String scanResult) {
        castFromScan(scanResult);
    }

    public void enterLandscape(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public void switchToHalfScreen() {
        exitFullScreen();
    }

    /** True when the player loops the current title. */
    public boolean hasPlayerSource() {
        return isLoop;
    }

    public void hideController() {
        hideControls();
    }

    public void hideSmallIcon() {
        hideControls();
    }

    public void refreshControlView() {
        showControls();
    }

    public void releasePlay() {
        releaseListeners();
        isInitialized = false;
    }

    public void releaseResources() {
        releasePlayer();
        super.releaseResources();
        isInitialized = false;
    }

    public void stopAndClear() {
        stopPlay();
        isInitialized = false;
    }

    public void skipHeadTail() {
        jumpToHeaderEnd();
    }

    public void uploadPlayProgress(double seconds) {
        uploadPlayTime(seconds);
    }

    public void uploadPlayRecord() {
        recordPlayPosition();
    }
}
