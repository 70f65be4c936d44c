/*
 * Forwards the download controller's hide-dialog callback to the download detail activity, calling
 * its dismissDialogs each time onHideDialog fires.
 */
package app.ui.download;

import com.lanvezo.app.ui.download.MyDownloadDetailActivity;

import download.m3u8.DownloadController;

public class DownloadDetailRefresher implements DownloadController.HideDialogListener {

    public final MyDownloadDetailActivity activity;

    public DownloadDetailRefresher(MyDownloadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideDialog() {
        activity.dismissDialogs();
    }
}
