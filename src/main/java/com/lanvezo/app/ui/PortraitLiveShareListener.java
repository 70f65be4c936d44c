/*
 * Handles the share dialog's callbacks for a PortraitLiveActivity. onCancel3 posts a share-data
 * update to the player view when the network is connected and shows a failure toast when it is
 * not, and onDismiss turns off the activity's refreshing state.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ToastUtil;

public class PortraitLiveShareListener implements BottomDialog.ShareActionListener3 {
    public final PortraitLiveActivity activity;
    public final ShareData shareData;

    public PortraitLiveShareListener(PortraitLiveActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
            return;
        }
        // No update is posted when the player view is null.
        if (activity.mv != null) {
            activity.mv.post(new PortraitLiveShareRunnable(this));
        }
    }

    @Override
    public void onDismiss() {
        PortraitLiveActivity.setRefreshing(activity, false);
    }
}
