/*
 * Share dialog listener that holds what is needed to reopen the share dialog. On cancel it posts a
 * ShareDialogRunnable to the web view with a 200 ms delay, and that runnable calls showShareDialog
 * with the same shareBean and shareData.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

public class ShareDialogCallback implements BottomDialog.ShareActionListener3 {
    public final WebhalfActivity activity;
    public final YgshareBean shareBean;
    public final ShareData shareData;

    public ShareDialogCallback(WebhalfActivity activity, YgshareBean shareBean, ShareData shareData) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        activity.tw_web_view.postDelayed(new ShareDialogRunnable(this), 200L);
    }

    @Override
    public void onDismiss() {
    }
}
