/*
 * Listener for a BottomDialog share action. On onCancel3 it schedules a ShareDelayRunnable on the
 * fragment's web view, which later runs shareWithPermission with the stored bean and data;
 * onDismiss does nothing.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.util.BottomDialog;

public class ShareDialogCallback implements BottomDialog.ShareActionListener3 {
    public final WebFragment webFragment;
    public final YgshareBean shareBean;
    public final ShareData shareData;

    public ShareDialogCallback(WebFragment webFragment, YgshareBean shareBean, ShareData shareData) {
        this.webFragment = webFragment;
        this.shareBean = shareBean;
        this.shareData = shareData;
    }

    @Override
    public void onCancel3() {
        // Queued on the web view 200 ms later, so shareWithPermission runs after this dialog
        // callback has returned, not inside it.
        webFragment.tw_web_view.postDelayed(new ShareDelayRunnable(this), 200);
    }

    @Override
    public void onDismiss() {

    }
}
