/*
 * Static helpers for the app upgrade flow. They turn an upgrade JSON response into an
 * UpdateDialog, enqueue the APK with the system DownloadManager, and keep the download id and the
 * last dialog time in SharedData. They also gate repeat prompts by an hour period and compare
 * dotted version strings. Two static fields hold shared state with ThrdUpgradeCheck: a volatile
 * busy flag and the most recently fetched response node, which that thread checks before it starts
 * another fetch.
 */
package com.lanvezo.app.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.upgrade.bean.UpgradeData;
import com.lanvezo.app.dialog.UpdateDialog;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginhome.util.SharedData;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.util.T;
import com.fasterxml.jackson.databind.JsonNode;

public class UpgradeUtils {
    private static final String TAG = "UpgradeUtils" ;
    /**
     * Volatile so that the worker thread's writes are seen by the thread calling startThrd.
     */
    private static volatile boolean isRequestUpgradeInfoAsync = false ;
    /**
     * Once set, ThrdUpgradeCheck.startThrd refuses to fetch again for the life of the process,
     * because nothing here clears it.
     */
    private static com.fasterxml.jackson.databind.JsonNode CurrentUpgradeInfoNode = null ;
    /**
     * 操作更新数据，
     */
    public static void dealUpgradeData(final Context activity, com.fasterxml.jackson.databind.JsonNode resultNode){
        // Nothing is shown unless the context is an Activity that is not finishing, since the
        // dialog needs a live window.
        if (activity == null) return;
        if (!(activity instanceof Activity)) return ;
        if (((Activity) activity).isFinishing()) return ;
        try {
            Upgrade upgrade = new Upgrade() ;
            // Jackson's findValue returns null for a missing field, so a missing code, error or
            // data field throws here or below; the catch turns that into a toast instead of a
            // dialog.
            int code = resultNode.findValue("code").asInt();
            String error = resultNode.findValue("error").asText();
            JsonNode dataNode = resultNode.findValue("data");
            upgrade.setCode(code);
            upgrade.setError(error);
            upgrade.setData(null);
            // For this code the dialog gets an Upgrade with no data, and the data fields are never
            // read.
            if (code == 20053){
                new UpdateDialog(activity, upgrade, null).show();
                return ;
            }
            UpgradeData upgradedata = new UpgradeData() ;
            // Each optional field falls back when absent: strings to null, hint to -1, and
            // hint_period and force_upgrade to 0.
            String lastest_version = dataNode.findValue("latest_version") == null ? null : dataNode.findValue("latest_version").asText() ;
            String src = dataNode.findValue("src") == null ? null :dataNode.findValue("src").asText() ;
            int hint = dataNode.findValue("hint") == null ? -1 :dataNode.findValue("hint").asInt() ;
            int hint_period = dataNode.findValue("hint_period") == null ? 0 :dataNode.findValue("hint_period").asInt() ;
            int force_upgrade = dataNode.findValue("force_upgrade") == null ? 0 :dataNode.findValue("force_upgrade").asInt() ;
            upgradedata.setLastestVersion(lastest_version);
            upgradedata.setSrc(src);
            upgradedata.setHint(hint);
            upgradedata.setHintPeriod(hint_period);
            upgradedata.setForceUpgrade(force_upgrade);
            upgradedata.setInfo(null);
            final UpdateDialog[] dialog = {null};
            com.fasterxml.jackson.databind.JsonNode info = dataNode.findValue("info") == null ? null : dataNode.findValue("info");
            if (info != null && info.isArray() && info.size() > 0 ){
                String[] strInfo = new String[info.size()] ;
                for (int i = 0 ; i < info.size() ; i ++ ) {
                    String temStr = info.get(i).asText() ;
                    // Only one line-break style is removed per entry: a string containing "\r\n"
                    // loses those pairs, and any lone "\n" elsewhere in it stays.
                    if(temStr.contains("\r\n")){
                        strInfo[i] = temStr.replace("\r\n","");
                    }else if (temStr.contains("\n")){
                        strInfo[i] = temStr.replace("\n","");
                    }else {
                        strInfo[i] = temStr;
                    }
                }
                upgradedata.setInfo(strInfo);
            }
            upgrade.setData(upgradedata);
            dialog[0] = new UpdateDialog(activity, upgrade, null);
            dialog[0].show();
        }catch (Exception e){
            T.showShort(activity, "没有获取到升级信息");
        }
    }

    public static long startDownloadApk(Context context, String apkUrl){
        // Returns -1 when no request could be built or no DownloadManager is available; otherwise
        // the enqueued id is also persisted for getUpgradeApkDownloadId.
        long downloadId = -1l ;
        DownloadManager.Request request = getDownloadRequest(context, apkUrl);
        if (null != request) {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dManager == null) {
                T.showShort(context , "建立下载失败");
            } else {
                downloadId = dManager.enqueue(request);
                setUpgradeApkDownloadId(downloadId);
                T.showShort(context, "开始下载");
            }
        }
        return downloadId ;
    }

    private static DownloadManager.Request getDownloadRequest(Context context, String apkUrl){
        DownloadManager.Request request = null;
        if (null == context){
            return request ;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(apkUrl);
        } catch (Exception e) {
            T.showShort(context, "APK下载路径错误");
            e.printStackTrace();
            return request;
        }
        // The APK is saved as a file named "bestv" in the app's external Downloads directory, with
        // a visible notification and no downloads while roaming.
        request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("更新啦~");
        request.setDescription("新版BesTV客户端正在下载");
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "bestv");
        return request ;
    }

    public static void setUpgradeApkDownloadId(long value){
        SharedData.getInstance().set("UPGRADE_APK_DOWNLOAD_ID", value);
    }

    public static long getUpgradeApkDownloadId(){
        long result = SharedData.getInstance().getLong("UPGRADE_APK_DOWNLOAD_ID");
        return result ;
    }

    public static boolean isValidApkSrc(String filePath){
        boolean result = false ;
        if (!StringTool.isEmpty(filePath)){
            filePath = filePath.trim() ;
            if (filePath.endsWith("apk")){
                try {
                    Uri.parse(filePath);
                    result = true ;
                }catch (Exception e){
                }
            }
        }
        return result ;
    }

    public static void setDialogLastShowTime(){
        SharedData.getInstance().set("UPGRADE_DIALOG_LAST_SHOW_TIME", System.currentTimeMillis());
    }

    /**
     * hint_period is in hours, and a value below 1 disables the limit; for example, 24 gives 24 ×
     * 60 × 60 × 1000 = 86,400,000 ms, so the dialog may show again only once more than a day has
     * passed since setDialogLastShowTime.
     */
    public static boolean canShowDialogByHintPeriod(int hint_period){
        if (hint_period < 1) return true ;
        long lastShowTime = SharedData.getInstance().getLong("UPGRADE_DIALOG_LAST_SHOW_TIME") ;
        if (lastShowTime < 0) return true ;
        long durationTime = hint_period * 60L * 60 * 1000 ;
        long alreadyDurationTime = System.currentTimeMillis() - lastShowTime ;
        if (alreadyDurationTime > durationTime) return true ;
        return false ;
    }


    /**
     *
     * @param str1 当前安装的应用版本,例如：1.2.17
     * @param str2 最新版本,例如：1.2.18
     * @return 当前版本 > 最新版本，返回 1
     *         当前版本 = 最新版本，返回 0
     *         当前版本 < 最新版本，返回 -1
     */
    public static int compareVersion(String str1,String str2){
        // Parts are compared as integers from the left, and the first difference decides; for
        // example, "1.2.17" vs "1.2.18" gives 17 − 18 = −1, which returns -1.
        if (str1.equals(str2)){
            return 0 ;
        }
        int result = 0 ;
        int startStr = 0 ;
        String[] str1Array = str1.split("\\.") ;
        String[] str2Array = str2.split("\\.") ;
        int minLength = Math.min(str1Array.length, str2Array.length);
        try {
            int levelValue = 0;
            for (startStr = 0 ; startStr < minLength ; startStr ++) {
                levelValue = Integer.parseInt(str1Array[startStr]) - Integer.parseInt(str2Array[startStr]);
                if (levelValue != 0) {    //比到了某一个值
                    break;
                }
            }

            // When all shared parts match, any extra non-zero part on either side decides: "1.2.1"
            // vs "1.2" returns 1, and "1.2" vs "1.2.0" returns 0 because trailing zeros are
            // ignored.
            if (levelValue == 0) {  //比完之后，还没有值，那么就说明前面相同，只能比较长度
                for (int j = startStr; j < str1Array.length; j++) { //非零的值
                    if(Integer.parseInt(str1Array[j]) > 0){
                        result = 1 ;
                        return result ;
                    }
                }
                for (int j = startStr; j < str2Array.length; j++) { //非零的值
                    if(Integer.parseInt(str2Array[j]) > 0){
                        result = -1 ;
                        return result ;
                    }
                }
                result = 0 ;
            }else {
                if (levelValue > 0) {   //则表示大于
                    result = 1;
                }else if (levelValue < 0){  //表示小于
                    result = -1;
                }
            }

        }catch (Exception e){
            // A non-numeric part makes parseInt throw, and in that case the method returns 0.
            e.printStackTrace();
        }

        return result ;
    }


    /**
     * Returns the installed versionName, or an empty string if the lookup throws.
     */
    public static String getVersion() {
        String version="";
        try {
            PackageManager manager = BesApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BesApplication.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, "getVersion catch exception:" + e.getMessage());
        }
        return version;
    }

    public static boolean isRequestUpgradeInfoAsync() {
        return isRequestUpgradeInfoAsync;
    }

    public static void setRequestUpgradeInfoAsync(boolean requestUpgradeInfoAsync) {
        isRequestUpgradeInfoAsync = requestUpgradeInfoAsync;
    }

    public static JsonNode getCurrentUpgradeInfoNode() {
        return CurrentUpgradeInfoNode;
    }

    public static void setCurrentUpgradeInfoNode(JsonNode currentUpgradeInfoNode) {
        CurrentUpgradeInfoNode = currentUpgradeInfoNode;
    }
}
