/*
 * Applies the actions chosen in the live player's bottom dialog to a PortraitLiveActivity.
 * Gift-effect toggling, playback speed and quality are passed on to the activity's player view,
 * and every such call is skipped when that view is null. Picture-in-picture and screen casting
 * start only when no trial playback, VIP panel or login tip is showing; otherwise a toast explains
 * why. onNext opens the video report screen for the current live item, and onPermissionDenied
 * posts a share-data update to the player view when the network is connected. Several callbacks do
 * nothing.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.view.View;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.ToastUtil;

public class PortraitLiveDialogListener implements BottomDialog.PlayerControlListener {
    public final PortraitLiveActivity activity;
    public final ShareData shareData;

    public PortraitLiveDialogListener(PortraitLiveActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onSkipHeaderTailChanged() {
    }

    /**
     * A select value of true turns effects off: the gift animation is hidden and the player gets
     * the off label. A value of false shows the animation again and sets the on label.
     */
    @Override
    public void onGiftEffectChanged(boolean select) {
        if (select) {
            if (activity.animation_gift != null) {
                activity.animation_gift.hideGiftAnimation();
            }
            if (activity.mv != null) {
                activity.mv.setGiftEffect("关");
            }
        } else {
            if (activity.animation_gift != null) {
                activity.animation_gift.showGiftAnimation();
            }
            if (activity.mv != null) {
                activity.mv.setGiftEffect("开");
            }
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        if (activity.mv != null) {
            activity.mv.setCurSpeed(speed);
        }
    }

    @Override
    public void onActionClicked() {

    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
    }

    @Override
    public void onBackgroundPlayChanged() {
    }

    @Override
    public void onQualitySelected(CurrentMediasBean.QualitysBean qualitySelect) {
        if (activity.mv != null) {
            activity.mv.setupQuality(qualitySelect);
        }
    }

    @Override
    public void onNext() {
        // The id and title are passed only when the live item has a non-empty id, and a missing
        // title becomes an empty string; without an id both values are sent as empty strings.
        if (activity.liveBean != null && activity.liveBean.dt != null && !TextUtils.isEmpty(activity.liveBean.dt.getId())) {
            VideoReportActivity.launchVideoReport(activity, VideoReportActivity.reportTypeThree, activity.liveBean.dt.getId(), !TextUtils.isEmpty(activity.liveBean.dt.getTitle()) ? activity.liveBean.dt.getTitle() : "");
        } else {
            VideoReportActivity.launchVideoReport(activity, VideoReportActivity.reportTypeThree, "", "");
        }
    }

    @Override
    public void onMoreClick() {
        // Trial playback is checked first, then the VIP and login panels; each case shows its own
        // toast and returns before picture-in-picture starts.
        if (activity.mv != null && activity.mv.isShowLiveTry()) {
            ToastUtil.showSmallToast("试看不支持画中画");
            return;
        }
        if (activity.rl_right_vip.getVisibility() == View.VISIBLE || activity.programLoginTipView.getVisibility() == View.VISIBLE) {
            ToastUtil.showSmallToast("该直播间不支持画中画");
            return;
        }
        activity.startPictureInPicture();
    }

    @Override
    public void onCastPlay() {
        if (activity.mv != null && activity.mv.isShowLiveTry()) {
            ToastUtil.showSmallToast("试看不支持投屏");
            return;
        }
        // Uses the same two checks as onMoreClick, in the same order, before opening screen
        // casting.
        if (activity.rl_right_vip.getVisibility() == View.VISIBLE || activity.programLoginTipView.getVisibility() == View.VISIBLE) {
            ToastUtil.showSmallToast("该直播间不支持投屏");
            return;
        }
        PortraitLiveActivity.openScreenCast(activity);
    }

    @Override
    public void onFullScreenPlay() {
    }

    @Override
    public void onPermissionDenied() {
        // Without a network connection nothing is posted, and a failure toast is shown instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
            return;
        }
        if (activity.mv != null) {
            // Posting to the player view runs the update later on the UI thread; when the view is
            // null no update happens.
            activity.mv.post(new PortraitLiveDialogRunnable(this));
        }
    }
}
