/*
 * Listens to a share dialog: onCancel3 starts sharing only when the network is connected and
 * otherwise shows a failure toast, and onDismiss clears the activity's chapter-dialog flag.
 */
package com.lanvezo.app.ui;

import android.widget.FrameLayout;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ToastUtil;

/**
 * 分享弹窗回调类
 * 网络可用时执行分享，弹窗关闭时重置状态
 */
public class NetworkShareCallback implements BottomDialog.ShareActionListener3 {
    public final ExoSportsDateLiveActivity activity;
    public final ShareData shareData;

    public NetworkShareCallback(ExoSportsDateLiveActivity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        // 网络可用时执行分享
        if (NetworkUtils.isConnected()) {
            FrameLayout frameLayout = activity.mv;
            if (frameLayout != null) {
                // Posting to the player view defers showShareDialog to the UI thread's queue; with
                // no player view nothing happens, not even a toast.
                frameLayout.post(new ShareRunnable(this));
            }
        } else {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
        }
    }

    @Override
    public void onDismiss() {
        // 重置弹窗状态
        activity.isChapterDialogShowing = false;
    }
}
