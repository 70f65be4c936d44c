/*
 * Share-dialog listener for the video details screen. Cancel starts share generation when the
 * network is up, by posting a ShareImagePoster onto the player view; dismiss clears the
 * cast-pending flag.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.ToastUtil;

/**
 * 分享按钮监听器，处理分享操作
 */
public class ShareCallback implements BottomDialog.ShareActionListener3 {
    public final VideoDetailsShareListener dialogListener;
    public final ShareData shareData;

    public ShareCallback(VideoDetailsShareListener dialogListener, ShareData shareData) {
        this.dialogListener = dialogListener;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        // Without a connection, only the retry toast appears and nothing is posted.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast("生成失败，请检查网络后重试");
            return;
        }
        if (dialogListener.activity.mv != null) {
            dialogListener.activity.mv.post(new ShareImagePoster(ShareCallback.this));
        }
    }

    @Override
    public void onDismiss() {
        RevisionVideoDetailsActivity.setCastPending(dialogListener.activity, false);
    }
}
