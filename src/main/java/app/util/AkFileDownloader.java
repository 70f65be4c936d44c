/*
 * Downloads a text file over HTTP GET into a local folder and hands its whole contents as one
 * string to a registered listener. Each download method picks the folder from
 * StorageUtils.getRootPath(), falls back to the app's internal files directory when that path is
 * empty, and saves the file under the fixed name "ak.text". If no listener is set when the
 * response arrives, the text that was read is dropped. On failure only a log line is written, and
 * the listener is not called.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import com.lanvezo.app.util.FileUtils;
import app.util.StorageUtils;

import java.io.File;

import okhttp3.Call;

public class AkFileDownloader {

    /**
     * The listener is read when the response arrives, not when the download starts, so it can be
     * set after the call begins; it is public and also set through setOnSelectListener.
     */
    public SelectListener selectListener;

    /**
     * Receives the full file text, read back from disk after a download succeeds.
     */
    public interface SelectListener {
        void onSuccess(String result);
    }

    public void downloadAkFile(Context mContext, String url) {
        // 设置路径
        String cacheDir = StorageUtils.getRootPath();
        // TextUtils.isEmpty treats both null and "" as no storage root, and the download then goes
        // under the app's private files directory.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = mContext.getFilesDir().getPath() + "/bestv/akVideo";
        } else {
            cacheDir = cacheDir + "/bestv/akVideo";
        }
        // Every call of either method writes to this same path, so two downloads running at once
        // target one file.
        String downloadName = "ak.text";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(cacheDir, downloadName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Progress is scaled from a fraction to a whole percent by truncation; for
                        // example, 0.375 logs as 37.
                        int current = (int) (progress * 100);
                        Log.e("File", "inProgress" + current);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("File", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // 读取下载完成的文件内容
                        String s = FileUtils.readString(response.getAbsolutePath());
                        // The file is read even when no listener is set; only the delivery is
                        // skipped.
                        if (selectListener != null)
                            selectListener.onSuccess(s);
                    }
                });
    }

    /**
     * Uses the same steps, folder, file name and listener as downloadAkFile, so an onSuccess call
     * does not show which of the two methods produced it.
     */
    public void downloadAkConfig(Context mContext, String url) {
        // 设置路径
        String cacheDir = StorageUtils.getRootPath();
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = mContext.getFilesDir().getPath() + "/bestv/akVideo";
        } else {
            cacheDir = cacheDir + "/bestv/akVideo";
        }
        String downloadName = "ak.text";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(cacheDir, downloadName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        int current = (int) (progress * 100);
                        Log.e("File", "inProgress" + current);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("File", "onError :" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // 读取下载完成的文件内容
                        String s = FileUtils.readString(response.getAbsolutePath());
                        if (selectListener != null)
                            selectListener.onSuccess(s);
                    }
                });
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of later results.
     */
    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
