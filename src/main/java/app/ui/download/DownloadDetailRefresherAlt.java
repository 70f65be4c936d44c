/*
 * Forwards the download controller's hide-dialog callback to the download detail activity, calling
 * its dismissDialogs, exactly as DownloadDetailRefresher does.
 */
package app.ui.download;

import com.lanvezo.app.ui.download.MyDownloadDetailActivity;

import download.m3u8.DownloadController;

public class DownloadDetailRefresherAlt implements DownloadController.HideDialogListener {

    public final MyDownloadDetailActivity activity;

    public DownloadDetailRefresherAlt(MyDownloadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideDialog() {
        activity.dismissDialogs();
    }
}
