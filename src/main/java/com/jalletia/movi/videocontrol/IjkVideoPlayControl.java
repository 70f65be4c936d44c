/*
 * Gives the detail, live and TV screens one control over an ExoVideoPlayControl, with many
 * alternative method names that pass straight through to the inherited methods. It also keeps a
 * little state of its own. isPrepared and hasStartedPlay are set by the player callbacks and
 * cleared only by resetPlayer. initVideoType is recorded by the title-loading methods before they
 * load. The share data is stored by showShareView, and highQualityCast is stored by the cast
 * methods. connectDlna is the one method with real logic: it chooses between the live cast and a
 * title cast by the inherited playMode, and for a title it drives the cast views itself.
 */
package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.widget.AdVideoView;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;

import java.util.List;

import com.lanvezo.app.model.BestvDevicesInfo;

import app.dlna.DlnaControlCenter;

/**
 * The video control of the detail, live and TV screens. It is the ExoVideoPlayControl with the
 * names these screens call it by: each member here passes to the control's own member that does
 * the work.
 */
public class IjkVideoPlayControl extends ExoVideoPlayControl {
    /** Content type the current title was started with ("CONTENT", "VIDEO_CLIPS", ...). */
    public String initVideoType;
    /** Share data the screen last handed in for the landscape share panel. */
    public ShareData shareData;
    /**
     * Set together with shareData on every showShareView call, and may be null when a caller
     * passes null to the two-argument form.
     */
    public YgshareBean ygShareBean;
    /** True when the cast target was chosen as a big-screen (high quality) device. */
    public boolean highQualityCast;
    public boolean danmakuOn;
    public int currentDanmakuIndex;
    /**
     * Becomes true in onStarted and stays true until resetPlayer clears it; stop, pause and the
     * other pass-through calls leave it as it is.
     */
    public boolean hasStartedPlay;
    /**
     * Becomes true in onPrepared and is cleared only by resetPlayer, so after a plain stop() it
     * still reads true for the old title.
     */
    public boolean isPrepared;
    /**
     * Written only by setTvShare in the code here.
     */
    public boolean tvShare;
    public String currentTitle;
    public String seriesTitle;
    public String screenType;
    public String playType;
    public String playId;
    public String playSessionId;

    public IjkVideoPlayControl(Context context) {
        super(context);
    }

    public IjkVideoPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoPlayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- prepared / started state, kept by the player callbacks ----

    @Override
    public void onPrepared() {
        // The flag is set before the superclass callback runs, so any code reached from
        // super.onPrepared already sees the title as prepared.
        isPrepared = true;
        super.onPrepared();
    }

    @Override
    public void onStarted() {
        // Like onPrepared, the flag is raised before the superclass callback, so code reached from
        // super.onStarted sees it set.
        hasStartedPlay = true;
        super.onStarted();
    }

    // ---- play / pause / stop ----

    public void pause() {
        pausePlayback();
    }

    public void pausePlay() {
        pausePlayback();
    }

    public void resume() {
        resumePlayback();
    }

    public void resumeIfNeeded() {
        resumePlayback();
    }

    public void restorePlay() {
        resumePlayback();
    }

    public void continuePlay() {
        resumePlayback();
    }

    public void onWifiRestored() {
        resumePlayback();
    }

    public void stop() {
        stopPlay();
    }

    public void stopPlayback() {
        stopPlay();
    }

    public void stopPlayer() {
        stopPlay();
    }

    public void resetPlayer() {
        stopPlay();
        // Unlike the plain stop aliases, this clears both callback flags, so the next title's
        // onPrepared and onStarted must set them again.
        isPrepared = false;
        hasStartedPlay = false;
    }

    public void stopPlaybackAndReset() {
        resetPlayer();
    }

    public void releaseOnExit() {
        destroyPlayer();
    }

    public void stopTimers() {
        // Passing null removes every pending callback and message on messageHandler, so all work
        // queued there is dropped. The player itself is not stopped here.
        messageHandler.removeCallbacksAndMessages(null);
    }

    public void stopReport() {
        reportVideoClose();
    }

    public void startPlay() {
        startPlaybackWithNetworkCheck();
    }

    public void startPlayIfReady() {
        startPlaybackWithNetworkCheck();
    }

    public void playWithNetworkCheck() {
        startPlaybackWithNetworkCheck();
    }

    public void checkPlay() {
        startPlaybackWithNetworkCheck();
    }

    public void retry() {
        startPlaybackWithNetworkCheck();
    }

    public void restartPlayback() {
        replay();
    }

    public void replayTrial() {
        replay();
    }

    public void onPlayComplete() {
        onComplete();
    }

    // ---- qualities (stream lists) ----

    @SuppressWarnings("unchecked")
    public void play(List qualities, boolean autoPlay, boolean fullScreen, boolean isDlna) {
        loadPlayQualities(qualities, autoPlay, fullScreen, isDlna);
    }

    @SuppressWarnings("unchecked")
    public void loadPlaybackQualities(List qualities, boolean autoPlay, boolean fullScreen, boolean isDlna) {
        loadPlayQualities(qualities, autoPlay, fullScreen, isDlna);
    }

    @SuppressWarnings("unchecked")
    public void playStreams(List qualities, boolean autoPlay, boolean fullScreen, boolean isDlna) {
        loadPlayQualities(qualities, autoPlay, fullScreen, isDlna);
    }

    @SuppressWarnings("unchecked")
    public void startPlay(List qualities, boolean autoPlay, boolean fullScreen, boolean isDlna) {
        loadPlayQualities(qualities, autoPlay, fullScreen, isDlna);
    }

    @SuppressWarnings("unchecked")
    public void loadLiveQualities(List qualities) {
        // Live streams always autoplay, keep whatever full-screen state the control is in now, and
        // never take the DLNA path.
        loadPlayQualities(qualities, true, isFullScreen, false);
    }

    public List<CurrentMediasBean.QualitysBean> getQualitiesList() {
        // This returns the control's own list reference, so a caller that edits it changes the
        // list the control holds.
        return qualityList;
    }

    public List<CurrentMediasBean.QualitysBean> getDlnaQualitys() {
        return dlnaQualityList;
    }

    // ---- titles ----

    public void playMedia(String titleId, String contentId, String type, String code) {
        // The type is stored before loading starts, so getInitVideoType already reports it while
        // the title loads or if loading fails.
        initVideoType = type;
        loadVideo(titleId, contentId, type, code);
    }

    public void playByTitleId(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playByJump(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playThirdMedia(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playTitleWithPage(String titleId, String contentId, String type, String code) {
        playMedia(titleId, contentId, type, code);
    }

    public void playWithFocus(String titleId, String contentId, String type, String watchingFocusId) {
        // The same ordering as playMedia: the type is recorded first, then the focus-based load
        // begins.
        initVideoType = type;
        loadVideoWithFocus(titleId, contentId, type, watchingFocusId);
    }

    public void playEpisode(String titleId, String contentId, String type, String watchingFocusId, int index) {
        initVideoType = type;
        loadVideoAtIndex(titleId, contentId, type, watchingFocusId, index);
    }

    /** Plays a local file or a direct url for the given title. */
    public void playVideo(String url, String titleId) {
        // The url variants go through playTitleWithProgress and leave initVideoType as the
        // previous title set it.
        playTitleWithProgress(url, titleId);
    }

    public void playLocal(String path, String titleId) {
        playTitleWithProgress(path, titleId);
    }

    public String getInitVideoType() {
        return initVideoType;
    }

    // ---- screen modes ----

    public void enterFullScreen() {
        enterLandscapeFullScreen();
    }

    public void enterFullScreen(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public void rotateToLandscape(int orientation) {
        enterFullScreenWithOrientation(orientation);
    }

    public void exitLandscape() {
        exitFullScreen();
    }

    public void toggleFullScreen() {
        // Chooses the branch by the current flag. Entering uses enterLandscapeFullScreen with no
        // explicit orientation, unlike enterFullScreen(int).
        if (isFullScreen) {
            exitFullScreen();
        } else {
            enterLandscapeFullScreen();
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isSmallScreen() {
        // All three small-screen queries answer from isPortraitLive, not from isFullScreen.
        return isPortraitLive;
    }

    public boolean getSmallScreen() {
        return isPortraitLive;
    }

    public boolean isSmallWindow() {
        return isPortraitLive;
    }

    public boolean isPortraitMode() {
        return !isFullScreen;
    }

    public void setEnlarged(boolean enlarged) {
        updatePortraitFullScreen(enlarged);
    }

    public void setPortraitFullScreen(boolean full) {
        updatePortraitFullScreen(full);
    }

    public void setPortraitFullscreen(boolean full) {
        updatePortraitFullScreen(full);
    }

    public void showPortraitControls() {
        showPortraitViews();
    }

    public void showPortraitControls2() {
        showPortraitViews();
    }

    public void showPortraitLayout() {
        showPortraitViews();
    }

    public void refreshView() {
        showControls();
    }

    public void hideMenuAndUnlock() {
        closePanelsAndUnlock();
    }

    public void dismissPopups() {
        closePanelsAndUnlock();
    }

    public void hideGuideImage() {
        hideControlsIfIdle();
    }

    public void hideNetTip() {
        hideFreeTip();
    }

    public void hideTryTip() {
        hideFreeTip();
    }

    public boolean isAdPlaying() {
        // A missing ad view counts as not playing, and so do INVISIBLE and GONE; only VISIBLE
        // counts as playing.
        return adVideoView != null && adVideoView.getVisibility() == View.VISIBLE;
    }

    public AdVideoView getAdView() {
        return adVideoView;
    }

    // ---- looping ----

    public boolean isLooping() {
        return isLoop;
    }

    public boolean isPlayerLooping() {
        return isLoop;
    }

    // ---- seeking ----

    /** Seeks to a position in seconds. */
    public void seekTo(double seconds) {
        // The cast truncates toward zero, so 12.9 seconds seeks to 12 and -0.5 seeks to 0.
        seekToSeconds((long) seconds);
    }

    public void seekToPosition(long seconds) {
        seekToSeconds(seconds);
    }

    public void resumeFromPosition(long seconds) {
        // The seek comes before the resume, so playback continues from the new position instead of
        // briefly playing from the old one.
        seekToSeconds(seconds);
        resumePlayback();
    }

    public void seekToJumpHeader() {
        jumpToHeaderEnd();
    }

    public void skipHead() {
        jumpToHeaderEnd();
    }

    // ---- network tips ----

    public void showMobileNetTip() {
        startPlaybackWithNetworkCheck();
    }

    public void showMobileNetworkTip() {
        startPlaybackWithNetworkCheck();
    }

    public void showMobileDataTip() {
        startPlaybackWithNetworkCheck();
    }

    public void showMobileDataHint() {
        startPlaybackWithNetworkCheck();
    }

    public void showMobileTip() {
        startPlaybackWithNetworkCheck();
    }

    public void showNetworkTip() {
        startPlaybackWithNetworkCheck();
    }

    public void onMobileNetwork() {
        startPlaybackWithNetworkCheck();
    }

    public void showLoadingTip() {
        showNetToastTip("加载中");
    }

    // ---- vip ----

    /** Opens the purchase as the trial wall's 开通 (vip_confirm) does; posted, as a bound click takes none within it. */
    public void openTryVip() {
        vip_confirm.post(vip_confirm::performClick);
    }

    public void openVipPurchase() {
        openTryVip();
    }

    /** 重新试看: the trial plays again from its start. */
    public void retryVip() {
        replay();
    }

    // ---- cast ----

    public void connectDlna(BestvDevicesInfo device, boolean bigScreen) {
        // Stored before the branch, so both the live and the title path record it for
        // isHighQualityCastSupported and isTvAssistantCast.
        highQualityCast = bigScreen;
        if (playMode == 107) { // a live room's or channel's stream: the live cast
            startDlnaCast(device, bigScreen);
            return;
        }
        // a title casts its own address, as a pick in the player's own device list does (initDeviceList), and shows the cast as onInfo does, with its quality as onPrepared shows it
        setCurTPDevice(device);
        // Set before castMedia so that isDlnaMode already reports true. The live branch returns
        // before this line and does not set it here.
        isCasting = true;
        // curTpDevice is the device stored by setCurTPDevice on the line above, so the two calls
        // must keep this order. The duration is cast to long, which drops any fraction (for
        // example 3600.7 becomes 3600).
        DlnaControlCenter.getInstance().castMedia(curTpDevice, playingUrl, videoName, (long) totalDuration);
        portraitBottomView.setDlnaMode(true);
        livePortraitTopView.setDlnaMode(true);
        dlnaLayout.setVisibility(View.VISIBLE);
        dlnaText.setVisibility(View.VISIBLE);
        // besTv selects which name is shown: the big-app device name, or the name from the
        // device's Lelink service info.
        dlnaText.setText(besTv ? curTpDevice.getBigAppDeviceName() : curTpDevice.getLelinkServiceInfo().getName());
        dlnaQualityText.setText(getBestvDlnaQualityName());
        // While the cast view shows, the local player is muted and its controls are hidden;
        // exitDlnaMode is the matching exit for the stop aliases.
        setMute(true);
        setControlsVisible2(false);
    }

    public void startCast(BestvDevicesInfo device, boolean bigScreen) {
        connectDlna(device, bigScreen);
    }

    public void castToDevice(String scanResult) {
        castFromScan(scanResult);
    }

    public void bindDevice(String scanResult) {
        castFromScan(scanResult);
    }

    public void exitDlna() {
        exitDlnaMode();
    }

    public void hideDlnaMode() {
        exitDlnaMode();
    }

    public void stopDlnaMode() {
        exitDlnaMode();
    }

    public void stopCast() {
        exitDlnaMode();
    }

    public boolean isDlnaMode() {
        // True if any one of the three flags is set, because the live path and the title path may
        // raise different ones.
        return dlnaMode || isDlnaActive || isCasting;
    }

    public boolean isSyncEnabled() {
        return isDlnaMode();
    }

    public boolean isHighQualityCastSupported() {
        return highQualityCast;
    }

    public boolean isTvAssistantCast() {
        return highQualityCast;
    }

    // ---- live ----

    @SuppressWarnings("unchecked")
    public void showLiveAngles(List streams) {
        showMultiAngleView(streams);
    }

    @SuppressWarnings("unchecked")
    public void showStreamList(List streams) {
        showMultiAngleView(streams);
    }

    public void setTelevisionRlook(boolean liveNow, boolean rlook) {
        setTvRlook(rlook);
    }

    public void setTvShare(boolean tvShare) {
        this.tvShare = tvShare;
    }

    // ---- share ----

    public void showShareView(ShareData data) {
        // A fresh non-null YgshareBean is passed, so the two-argument form always takes the
        // setupShareInfo branch from here and never the currentMedia branch.
        showShareView(data, new YgshareBean());
    }

    public void showShareView(ShareData data, YgshareBean ygshareBean) {
        // Both values are stored before the panel check, so they are kept even when landShareView
        // is null.
        this.shareData = data;
        this.ygShareBean = ygshareBean;
        if (landShareView != null) {
            // A non-null ygshareBean takes priority. Only a null bean falls back to currentMedia,
            // and with both null the panel is not refilled before showLandShare.
            if (ygshareBean != null) {
                landShareView.setupShareInfo(ygshareBean, data);
            } else if (currentMedia != null) {
                landShareView.setShareData(currentMedia, data, getClass().getName());
            }
        }
        showLandShare();
    }

    public void startScreenShot(ShareData data) {
        showShareView(data);
    }

    // ---- praise ----

    public void toggleLike() {
        togglePraise();
    }

    public void toggleZan() {
        togglePraise();
    }

    // ---- danmaku ----

    public void addDanmaku(String text) {
        setComment(text);
    }

    public void sendDanmaku(String text) {
        setComment(text);
    }

    // ---- reports ----

    public void reportAction(String action) {
        reportVideoSettings(action);
    }

    public void reportEvent(String action) {
        reportVideoSettings(action);
    }

    public void trackButton(String action) {
        reportVideoSettings(action);
    }

    public void reportButtonClick(String action) {
        reportVideoSettings(action);
    }

    public void reportFunction(String action) {
        reportVideoSettings(action);
    }

    public void reportSetting(String action) {
        reportVideoSettings(action);
    }

    public void reportVideoSetting(String action) {
        reportVideoSettings(action);
    }

    public void setSkipTip(String action) {
        reportVideoSettings(action);
    }

    public void reportCollect(Context context, String id, String titleName, String titleId, String mediaName,
                              String category, boolean collected, String page) {
        reportFavourite(context, id, titleName, titleId, mediaName, category, collected, page);
    }

    public void playVideo(Context context, String id, String titleName, String titleId, String mediaName,
                          String category, boolean collected, String page) {
        reportFavourite(context, id, titleName, titleId, mediaName, category, collected, page);
    }

    // ---- progress ----

    public void savePlayProgress() {
        recordPlayPosition();
    }

    public void savePlayRecord() {
        recordPlayPosition();
    }

    public void saveProgress() {
        recordPlayPosition();
    }

    // ---- settings named by their label ----

    /** Runs a setting of the more-menu, named by its label ("跳过片头片尾" skips the titles). */
    public void handleSetting(String label) {
        // The constant goes first, so a null label simply fails the match and is still reported
        // below.
        if ("\u8df3\u8fc7\u7247\u5934\u7247\u5c3e".equals(label)) {
            checkSkipHeaderEnd();
        }
        // Every label is reported, including the one that also triggered checkSkipHeaderEnd above.
        reportVideoSettings(label);
    }

    public void showSkipTip(String label) {
        handleSetting(label);
    }

    public void release() {
        destroyPlayer();
    }

    /** Chapter points of a live title and the title's length in seconds (the sectioned seek bar). */
    public void setTitlePoints(List<com.lanvezo.app.model.MovititlePointBean> points, int totalTime) {
        // The points and the total length are passed unchanged to setSectionPoints; this control
        // does no checking or scaling of them.
        setSectionPoints(points, totalTime);
    }
}
