package com.lanvezo.upgrade.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.lanvezo.upgrade.callback.NetworkCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the upgrade dialog: the release notes as lines, how often the dialog may show
 * (hintPeriod days after it was last shown), the mobile-data warning, and installing the
 * downloaded APK.
 */
public class UpgradeUtil {
    private static final String PREFS = "upgrade_prefs";
    private static final String KEY_LAST_SHOW = "dialog_last_show_time";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The release notes as an array of their non-empty lines. */
    public static String[] getInfo1(List<String> info) {
        if (info == null) {
            return new String[0];
        }
        List<String> lines = new ArrayList<>();
        for (String line : info) {
            if (!TextUtils.isEmpty(line) && line.trim().length() > 0) {
                lines.add(line.trim());
            }
        }
        return lines.toArray(new String[0]);
    }

    public static void setDialogLastShowTime(Context context) {
        prefs(context).edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply();
    }

    /** True when the dialog never showed, or showed at least hintPeriod days ago. */
    public static boolean canShowDialogByHintPeriod(Context context, int hintPeriod) {
        long last = prefs(context).getLong(KEY_LAST_SHOW, 0L);
        if (last <= 0 || hintPeriod <= 0) {
            return true;
        }
        return System.currentTimeMillis() - last >= hintPeriod * DAY_MS;
    }

    public static int dp2int(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Warns that the download will use mobile data: "继续" calls ok, "取消" (or closing the
     * dialog) calls cancel.
     */
    public static void netDialog(Context context, final NetworkCallback callback) {
        final boolean[] okPressed = {false};
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前不是WiFi网络，继续下载将消耗手机流量")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okPressed[0] = true;
                        dialog.dismiss();
                        if (callback != null) callback.ok();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // any way out but "继续" counts as cancel
                        if (!okPressed[0] && callback != null) callback.cancel();
                    }
                })
                .show();
    }

    /** An APK address must be an http or https URL. */
    public static boolean isValidApkSrc(String apkSrc) {
        if (TextUtils.isEmpty(apkSrc)) {
            return false;
        }
        String src = apkSrc.trim().toLowerCase();
        return src.startsWith("http://") || src.startsWith("https://");
    }

    /** Opens the system installer on the downloaded APK. */
    public static void openFile(File file, Context context) {
        if (file == null || !file.exists() || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lanvezo.app.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** current of total as a whole percentage for the download notification, e.g. "42%". */
    public static String getPercent(int current, int total) {
        if (total <= 0) return "0%";
        int p = (int) (current * 100L / total);
        if (p > 100) p = 100;
        if (p < 0) p = 0;
        return p + "%";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
