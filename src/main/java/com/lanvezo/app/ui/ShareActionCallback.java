/*
 * Routes player-control events from a bottom dialog to the live activity and its player view mv.
 * Most handlers touch mv only when it is non-null, so events that arrive after the view is gone
 * are dropped silently. Sharing is deferred through ShareActionRunnable, reporting opens
 * VideoReportActivity, and trial viewing blocks casting and picture-in-picture with a toast.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;

import app.util.ToastUtil;
import app.util.PreferenceUtils;

/**
 * 视频控制回调类
 * 处理各种视频播放控制事件
 */
public class ShareActionCallback implements BottomDialog.PlayerControlListener {
    public final ExoSportsDateLiveActivity activity;
    public final ShareData shareData;

    public ShareActionCallback(ExoSportsDateLiveActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onPermissionDenied() {
        // 网络可用时执行分享
        if (NetworkUtils.isConnected()) {
            FrameLayout frameLayout = activity.mv;
            if (frameLayout != null) {
                // This is the same network-gated path as NetworkShareCallback.onCancel3: the share
                // dialog opens later on the UI thread, and a null mv skips it without a toast.
                frameLayout.post(new ShareActionRunnable(this));
            }
        } else {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
        }
    }

    @Override
    public void onActionClicked() {
        // 重置弹窗状态
        ExoSportsDateLiveActivity.setDialogShowing(activity, false);
    }

    @Override
    public void onNext() {
        // 举报视频跳转
        String videoId = "";
        String videoTitle = "";
        // Both the id and the title stay empty unless the live bean, its dt and a non-empty id all
        // exist. A missing title then becomes an empty string, so the report screen always
        // receives non-null strings.
        if (activity.liveBean != null && activity.liveBean.dt != null && !TextUtils.isEmpty(activity.liveBean.dt.getId())) {
            videoId = activity.liveBean.dt.getId();
            videoTitle = !TextUtils.isEmpty(activity.liveBean.dt.getTitle()) ? activity.liveBean.dt.getTitle() : "";
        }
        VideoReportActivity.launchVideoReport(activity, VideoReportActivity.reportTypeThree, videoId, videoTitle);
    }

    @Override
    public void onGiftEffectChanged(boolean isClose) {
        // 礼物特效开关控制
        if (isClose) {
            if (activity.mv != null) {
                // The setting is passed as the text labels 关 (off) and 开 (on), chosen by isClose.
                activity.mv.setGiftEffect("关");
            }
        } else {
            if (activity.mv != null) {
                activity.mv.setGiftEffect("开");
            }
        }
    }

    @Override
    public void onSkipHeaderTailChanged() {
    }

    @Override
    public void onFullScreenPlay() {
        // 全屏播放处理
        if (activity.mv != null) {
            activity.mv.enterLandscapeFullScreen();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
    }

    @Override
    public void onQualitySelected(CurrentMediasBean.QualitysBean quality) {
        // 清晰度切换
        if (activity.mv != null) {
            activity.mv.setupQuality(quality);
        }
    }

    @Override
    public void onCastPlay() {
        // 投屏播放处理
        if (activity.mv != null && activity.mv.isShowLiveTry()) {
            ToastUtil.showSmallToast("试看不支持投屏");
            return;
        }
        // The trial check above returns first, so refreshContent runs only when mv is null or not
        // in trial mode; a null mv does not block it.
        ExoSportsDateLiveActivity.refreshContent(activity);
    }

    @Override
    public void onBackgroundPlayChanged() {
        // 后台播放设置: the room reads "background_play" from the preferences when it goes to the
        // background, so nothing is kept here.
    }

    @Override
    public void onMoreClick() {
        // 画中画模式
        if (activity.mv != null && activity.mv.isShowLiveTry()) {
            ToastUtil.showSmallToast("试看不支持画中画");
            return;
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        // 倍速播放设置
        if (activity.mv != null) {
            activity.mv.setCurSpeed(speed);
        }
    }

    @Override
    public void onBack() {
    }
}
