/*
 * Share-dialog listener that keeps the activity, the share bean and the share data so the same
 * dialog can be shown again.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

public class ShareDialogCallback implements BottomDialog.ShareActionListener3 {
    public final WebWActivity activity;
    public final YgshareBean shareBean;
    public final ShareData shareData;
    public ShareDialogCallback(WebWActivity activity, YgshareBean shareBean, ShareData shareData) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.shareData = shareData;
    }
    @Override
    public void onCancel3() {
        // Each cancel schedules one reopen, 200 ms later on the web view's UI queue, through
        // ShareDelayedRunnable. Dismissal schedules nothing.
        activity.tw_web_view.postDelayed(new ShareDelayedRunnable(this), 200L);
    }

    @Override
    public void onDismiss() {

    }
}
