/*
 * Callback of the share dialog shown by ShareItemListener, holding the prepared ShareData the
 * dialog was opened with. Dismissal clears the activity's dialog-showing flag.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ToastUtil;

/**
 * 生成分享海报回调
 */
class ShareGenerateCallback implements BottomDialog.ShareActionListener3 {
    final ShareItemListener shareItemListener;
    final ShareData shareData;

    ShareGenerateCallback(ShareItemListener shareItemListener, ShareData shareData) {
        this.shareItemListener = shareItemListener;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        // Despite its name, onCancel3 starts poster generation. When online it posts a
        // ShareGenerateTask to the player's queue, and it does nothing if no player exists. When
        // offline it shows a network-failure toast.
        if (NetworkUtils.isConnected()) {
            if (shareItemListener.activity.videoPlayer != null) {
                shareItemListener.activity.videoPlayer.post(new ShareGenerateTask(this));
            }
        } else {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
        }
    }

    @Override
    public void onDismiss() {
        AdultSingleVideoDetailsActivity.setDialogShowing(shareItemListener.activity, false);
    }
}
