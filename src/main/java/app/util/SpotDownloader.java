/*
 * Fetches a video URL with the FileDownloader library into a file named from a millisecond
 * timestamp plus bestv.mp4. download records the URL, the spot and the timestamp in fields before
 * starting, and startDownload reuses them to try the same file path again. Both paths report
 * through the one listener and skip every report while it is null. A finished file is passed to
 * MediaScanner.scanFile before onSuccess is called.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.databean.SpotBean;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads one video per call into the directory given by FileDownloadUtils.getDefaultSaveRootPath() and reports the results to the
 * single listener.
 */
public class SpotDownloader {
    /**
     * Only one listener is held; setting another replaces it. Both download paths read the field
     * as each event arrives.
     */
    private SpotDownloadCallback listener;

    /**
     * Milliseconds taken at the last download call. It names the file, so startDownload writes to
     * the same path.
     */
    private long timestamp;

    private SpotBean spot;
    /**
     * Saved URL for startDownload. It stays null until download receives a non-empty URL.
     */
    private String url;

    public interface SpotDownloadCallback {
        void onSuccess(SpotBean spotBean);
        void onError(SpotBean spotBean);
        void onProgress(double progress);
    }

    /**
     * Repeats the last download call with its saved url, spot and timestamp, so it writes to the
     * same file path. Before any download call, url is null and this returns at once. Unlike
     * download, it also passes setForceReDownload(true).
     */
    public void startDownload(Context context) {

        if (TextUtils.isEmpty(url))
            return;

        // Setup runs on every call, so either entry point works without any earlier setup.
        FileDownloader.setup(context);

        // With a timestamp of 12345, the file is 12345bestv.mp4 under the default save root.
        String filenameWithoutSuffix = timestamp + "bestv";
        String suffix = ".mp4";
        String filename = filenameWithoutSuffix + suffix;
        String destPath = FileDownloadUtils.getDefaultSaveRootPath()
                + File.separator + filename;
        Log.d("bestv_video", destPath);

        FileDownloader.getImpl().create(url)
                .setPath(destPath, false)
                .setCallbackProgressTimes(300)
                .setForceReDownload(true)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("bestv_video", "--" + task.getUrl() + "---"+task.getPath());
                        MediaScanner.scanFile(context,
                                task.getPath());
                        if (listener != null) {
                            // Reports the spot field as it stands when the download finishes, so a
                            // download call made in the meantime changes which spot is reported.
                            listener.onSuccess(spot);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable throwable) {
                        Log.d("bestv_video", "error"+throwable.getMessage());
                        if (listener != null) {
                            listener.onError(spot);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("bestv_video", "222");
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("bestv_video", "111");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Ratio of soFarBytes to totalBytes as a percentage: 50 of 200 gives 25.0. A
                        // totalBytes of 0 yields Infinity or NaN rather than an exception.
                        double p = (1.0*soFarBytes)/(1.0*totalBytes)*100;
                        Log.d("bestv_video", "--"+p);
                        if (listener != null) {
                            listener.onProgress(p);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("bestv_video", "444");
                    }
                })
                .start();

    }

    public void download(Context context, SpotBean spotBean, String url) {
        // An empty or null URL returns before any field is written, so a later startDownload still
        // retries the previous URL.
        if (TextUtils.isEmpty(url))
            return;

        FileDownloader.setup(context);
        this.url = url;
        this.spot = spotBean;
        // The timestamp is taken once and used both for this file name and for any later
        // startDownload.
        this.timestamp = System.currentTimeMillis();

        String filenameWithoutSuffix = timestamp + "bestv";
        String suffix = ".mp4";
        String filename = filenameWithoutSuffix + suffix;
        String destPath = FileDownloadUtils.getDefaultSaveRootPath()
                + File.separator + filename;
        Log.d("bestv_video", destPath);

        // setPath with false treats destPath as a file, not a folder. Progress is reported at most
        // 300 times, and the speed measurement refreshes no more often than every 400 ms.
        FileDownloader.getImpl().create(url)
                .setPath(destPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.d("bestv_video", "--" + task.getUrl() + "---"+task.getPath());
                        MediaScanner.scanFile(context,
                                task.getPath());
                        if (listener != null) {
                            // Success and error report the spotBean argument of this call, not the
                            // field.
                            listener.onSuccess(spotBean);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable throwable) {
                        Log.d("bestv_video", "error"+throwable.getMessage());
                        if (listener != null) {
                            listener.onError(spotBean);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("bestv_video", "222");
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.d("bestv_video", "111");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        double p = (1.0*soFarBytes)/(1.0*totalBytes)*100;
                        Log.d("bestv_video", "--"+p);
                        if (listener != null) {
                            listener.onProgress(p);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.d("bestv_video", "444");
                    }
                })
                .start();
    }


    /**
     * A null listener is accepted, and every report is then skipped.
     */
    public void setOnDownloaderListener(SpotDownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Tells the user that the video could not be saved.
     */
    public void showFailTip(Context context) {
        if (context != null) {
            android.widget.Toast.makeText(context, "下载失败，请稍后重试", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
