/*
 * Dismiss listener for the poster share dialog that DelayedShareRunnable opens; onDismiss clears
 * the dialog-showing flag that run set, and onCancel3 does nothing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.util.BottomDialog;

/**
 * 海报分享弹窗的回调
 * 弹窗关闭时重置弹窗状态
 */
public class RetryDismissCallback implements BottomDialog.ShareActionListener3 {
    public final DelayedShareRunnable runnable;

    public RetryDismissCallback(DelayedShareRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCancel3() {
    }

    @Override
    public void onDismiss() {
        // 重置状态
        ExoSportsDateLiveActivity.setDialogShowing(runnable.callback.request.activity, false);
    }
}
