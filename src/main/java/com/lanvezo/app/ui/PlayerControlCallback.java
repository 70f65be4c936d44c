/*
 * Receives player-control events from a bottom dialog and passes each one to the video details
 * activity or to its player view mv. Handlers that use mv check first that it is non-null. Speed,
 * quality, looping and skip tips go straight to mv. Sharing is deferred instead: a
 * PlayerShareRunnable is posted onto mv, so showShare runs later on the view's queue with the
 * stored ShareData.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.ToastUtil;

/**
 * 播放器控制事件监听器，处理视频播放相关操作
 */
public class PlayerControlCallback implements BottomDialog.PlayerControlListener {
    /**
     * The activity whose player and flags the handlers act on, and the share payload handed to
     * showShare when a share is posted.
     */
    public final RevisionVideoDetailsActivity activity;
    public final ShareData shareData;

    public PlayerControlCallback(RevisionVideoDetailsActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onNext() {
        // Like the other handlers, nothing happens until mv and its current media exist.
        if (activity.mv == null || activity.mv.currentMedia2 == null) {
            return;
        }
        // Opens the video report screen with reportTypeOne for the current media's title id and
        // name.
        VideoReportActivity.launchVideoReport(
                activity,
                VideoReportActivity.reportTypeOne,
                activity.mv.currentMedia2.getTitleId(),
                activity.mv.currentMedia2.getMediaName());
    }

    @Override
    public void onPermissionDenied() {
        // Without a network the share image cannot be generated, so the user gets a retry toast
        // and nothing is posted.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
            return;
        }
        if (activity.mv != null) {
            // Posting onto mv runs showShare on a later turn of the view's message queue instead
            // of inside this callback.
            activity.mv.post(new PlayerShareRunnable(PlayerControlCallback.this));
        }
    }

    @Override
    public void onActionClicked() {
        RevisionVideoDetailsActivity.setCastPending(activity, false);
    }

    @Override
    public void onSkipHeaderTailChanged() {
        if (activity.mv != null) {
            activity.mv.showSkipTip("跳过片头片尾");
        }
    }

    @Override
    public void onFullScreenPlay() {
        if (activity.mv != null) {
            // While the recommendation is showing, full screen is not entered; the activity is
            // switched to auto-play and its share view is refreshed instead.
            if (RevisionVideoDetailsActivity.isRecommendShown(activity)) {
                RevisionVideoDetailsActivity.setAutoPlay(activity, true);
                RevisionVideoDetailsActivity.refreshShareView(activity);
            } else {
                activity.mv.enterFullScreen();
            }
        }
    }

    @Override
    public void onBackgroundPlayChanged() {
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (activity.mv != null) {
            // Looping follows the full-screen state: on while in full screen, off otherwise.
            activity.mv.setPlayerLooping(isFullScreen);
        }
    }

    @Override
    public void onQualitySelected(CurrentMediasBean.QualitysBean qualityBean) {
        if (activity.mv != null) {
            activity.mv.setupQuality(qualityBean);
        }
    }

    @Override
    public void onCastPlay() {
        RevisionVideoDetailsActivity.callShowCastDialog(activity, true);
    }

    @Override
    public void onMoreClick() {
        // The more action turns on background play directly on the activity.
        activity.enableBackgroundPlay();
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onGiftEffectChanged(boolean enabled) {
    }

    @Override
    public void onSpeedChanged(float speed) {
        if (activity.mv != null) {
            activity.mv.setCurSpeed(speed);
        }
    }
}
