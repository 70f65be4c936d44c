/*
 * Receives the player menu's actions and forwards each one to the activity or its video player.
 * Most handlers skip their work when videoPlayer is null. Share goes through a posted MoreSetTask,
 * dismissal clears the activity's dialog-showing flag, and the WeChat, moments and cache actions
 * do nothing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.ToastUtil;

class VideoMenuListener implements BottomDialog.PlayerControlListener {
    final ShareData shareData;
    final AdultSingleVideoDetailsActivity activity;

    VideoMenuListener(AdultSingleVideoDetailsActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    /**
     * 分享
     */
    @Override
    public void onShareClick() {
        // Sharing runs later on the player's queue through MoreSetTask. Offline it only shows a
        // failure toast, and without a player nothing happens.
        if (NetworkUtils.isConnected()) {
            if (activity.videoPlayer != null) {
                activity.videoPlayer.post(new MoreSetTask(this));
            }
        } else {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
        }
    }

    /**
     * 反馈
     */
    @Override
    public void onReportClick() {
        // Reads currentMedia2 directly, so nothing happens until videoPlayer and its current media exist.
        if (activity.videoPlayer == null || activity.videoPlayer.currentMedia2 == null) {
            return;
        }
        VideoReportActivity.launchVideoReport(activity, VideoReportActivity.reportTypeOne,
                activity.videoPlayer.currentMedia2.getTitleId(),
                activity.videoPlayer.currentMedia2.getMediaName());
    }

    /**
     * 后台播放
     */
    @Override
    public void onBackgroundPlayClick() {
        activity.enterBackgroundPlay();
    }

    /**
     * 全屏
     */
    @Override
    public void onFullScreenClick() {
        if (activity.videoPlayer != null) {
            // In local play mode the activity's own fullscreen flag is set and its layout
            // restored, instead of calling the player's enterFullScreen.
            if (AdultSingleVideoDetailsActivity.isLocalPlayMode(activity)) {
                AdultSingleVideoDetailsActivity.setFullscreen(activity, true);
                AdultSingleVideoDetailsActivity.restoreLayoutOf(activity);
            } else {
                activity.videoPlayer.enterFullScreen();
            }
        }
    }

    /**
     * 跳过片头片尾
     */
    @Override
    public void onSkipHeadTailClick() {
        if (activity.videoPlayer != null) {
            // Passes the setting's label as the key string to handleSetting.
            activity.videoPlayer.handleSetting("跳过片头片尾");
        }
    }

    /**
     * 倍速
     *
     * @param speed 倍速
     */
    @Override
    public void onSpeedSelected(float speed) {
        if (activity.videoPlayer != null) {
            // The chosen factor is passed through as is, so selecting 1.5 asks the player for 1.5x
            // speed.
            activity.videoPlayer.setCurSpeed(speed);
        }
    }

    @Override
    public void onWechatShareClick(boolean isWechat) {
    }

    @Override
    public void onMomentsShareClick() {
    }

    @Override
    public void onCacheClick() {
    }

    @Override
    public void onLoopChanged(boolean loop) {
        if (activity.videoPlayer != null) {
            // The new looping state is applied directly, with no check beyond the player guard.
            activity.videoPlayer.setPlayerLooping(loop);
        }
    }

    @Override
    public void onQualitySelected(CurrentMediasBean.QualitysBean quality) {
        if (activity.videoPlayer != null) {
            // The selected quality entry is handed to the player unchanged.
            activity.videoPlayer.setupQuality(quality);
        }
    }

    @Override
    public void onScreenProjectionClick() {
        // Unlike most handlers, this one has no player guard, and it always passes true.
        AdultSingleVideoDetailsActivity.showScreenProjectionOf(activity, true);
    }

    @Override
    public void onDismiss() {
        AdultSingleVideoDetailsActivity.setDialogShowing(activity, false);
    }
}
