/*
 * A click on the detail screen's download button passes the loaded program on to the episode
 * choice screen, or shows a toast when there is nothing to download.
 */
package com.lanvezo.app.activity;

import android.content.Intent;
import android.view.View;

import com.lanvezo.app.MainApplication;

import bestv.commonlibs.util.ToastUtil;

/** Opens the episode choice for downloads; that screen reads the program from MainApplication. */
final class DownloadListener implements View.OnClickListener {
    private final FilmDetailActivity activity;

    DownloadListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This stops when the program is not loaded yet or has a null or empty episode list, so
        // the next screen never opens without episodes.
        if (activity.programDetail == null || activity.programDetail.getEpisodes() == null
                || activity.programDetail.getEpisodes().isEmpty()) {
            ToastUtil.show(activity, "下载链接为空");
            return;
        }
        // The program has to be stored before the screen starts, because that screen looks it up
        // there.
        MainApplication.getInstance().setProgramDetail(activity.programDetail);
        activity.startActivity(new Intent(activity, DownloadSelectActivity.class));
    }
}
