/*
 * Static helpers for the store's download flow. getDownloadDir picks one folder, and both addTask
 * and installApp use it, so queued files and installed files are found in the same place. addTask
 * needs the manager that ManageService makes. Until it exists, addTask only starts the service and
 * asks the user to retry. The rest formats sizes, shows toasts and checks the network.
 */
package com.fenvelio.knowall.appstore.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvelio.knowall.appstore.config.GlobalConfig;
import com.fenvelio.knowall.appstore.down.AppDetail;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.down.FileDownloadManager;
import com.fenvelio.knowall.appstore.service.ManageService;

import java.io.File;
import java.text.DecimalFormat;

/** App store helpers: download folder, queueing a download, installing, sizes, toasts, network. */
public class CommonUtility {

    /** The folder downloads go to, ending with a separator. */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(GlobalConfig.DOWNLOAD_DIR);
        // getExternalFilesDir gives null when external storage is not available. Downloads then go
        // to internal storage under the same folder name.
        if (dir == null) dir = new File(context.getFilesDir(), GlobalConfig.DOWNLOAD_DIR);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Queues the download of an app (file "name.apk") unless one for the package is listed already. */
    public static void addTask(String url, String name, Context context, String logoUrl, int threadSize,
                               String packageName, FileDownloadManager manager) {
        // Without a manager nothing is queued. The service is started so a later try can succeed.
        if (manager == null) {
            context.startService(new Intent(context, ManageService.class));
            showToast(context, "下载服务正在启动，请稍后再试");
            return;
        }
        if (url == null || url.length() == 0) {
            showToast(context, "下载地址为空");
            return;
        }
        // packageName must not be null. An unfinished task for the same package is resumed instead
        // of queuing a second one. A finished task does not block a new one.
        for (DownloadTask t : manager.getResourceList()) {
            if (packageName.equals(t.getPackageName()) && !t.isTaskFinished()) {
                manager.resumeResourceDownload(t);
                return;
            }
        }
        // manageAppList keeps one entry per package, and the download URL is stored as its
        // filepath.
        boolean listed = false;
        for (AppDetail app : ManageService.manageAppList) {
            if (packageName.equals(app.getPackageName())) {
                listed = true;
                break;
            }
        }
        if (!listed) {
            AppDetail app = new AppDetail();
            app.setPackageName(packageName);
            app.setFilepath(url);
            ManageService.manageAppList.add(app);
        }
        DownloadTask task = new DownloadTask(url, getDownloadDir(context), name + ".apk", threadSize,
                logoUrl, packageName, true);
        manager.addTask(task);
    }

    /** Opens the installer on the downloaded file; false when the file is missing. */
    public static boolean installApp(Context context, String fileName) {
        if (fileName == null) return false;
        // fileName is relative to the download folder, for example the "name.apk" that addTask
        // gives a task.
        File file = new File(getDownloadDir(context), fileName);
        if (!file.exists()) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // The installer needs read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // When no activity handles the install intent, the result is false instead of a crash.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Bytes as B, K, M or G with two decimals. */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Sizes below 1024 have no decimals: 1023 gives "1023B". Larger sizes are divided by the
        // unit: 1536 gives "1.50K", and 5,242,880 gives "5.00M".
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return df.format(size / 1024.0) + "K";
        if (size < 1024L * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "M";
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    public static void showToast(Context context, String msg) {
        // A null context or message shows nothing.
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, or when it exists but is not connected.
        return info != null && info.isConnected();
    }
}
