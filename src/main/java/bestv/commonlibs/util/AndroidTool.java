/*
 * Static helpers used across the app: query-token rewriting for web page urls, jumps to an in-app
 * web page or an external browser, dp to px conversion, cache folders with fallbacks, folder size,
 * recursive delete and copy, size formatting, and version and install-hint checks. Most helpers
 * use the one context field taken from the application singleton when the class loads, so that
 * singleton must exist before first use. Most folder getters build on getRootDir, which uses
 * external storage when mounted and the app cache dir otherwise. rebuildWebviewUrl and
 * isWebviewUrlContainToken both read query pairs through getUrlPramNameAndValue.
 */
package bestv.commonlibs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityManager;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.lanvezo.app.pluginplayer.util.StringTool;

/**
 * Title: AndroidTool
 */
public class AndroidTool {

    private static final String TAG = "AndroidTool";

    /**
     * 两次退出应用时间戳
     */
    private static long lastTouchedTime;

    /**
     * 根目录
     */
    private static String rootDirName = "bestv_host";

    /**
     * Captured once when the class is first loaded, so the application instance must already exist
     * then; the helpers below use it without a null check.
     */
    private static Context context = BesApplication.getInstance();

    /**
     * 关闭talkBack
     */
    public static void disableAccessibility() {
        // Runs only on API 17 (JELLY_BEAN_MR1); on every other version the method does nothing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!accessibilityManager.isEnabled()) {
                    return;
                }
                // setState is not public API, so it is looked up by reflection and called with 0;
                // any failure here, such as the method not existing, is swallowed.
                Method setStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                setStateMethod.setAccessible(true);
                setStateMethod.invoke(accessibilityManager, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * lastTouchedTime starts at 0, so the first press always shows the prompt; a press within 2000
     * ms of the last prompt finishes the activity and exits. Example: presses at 10000 and 11500
     * ms exit, while presses at 10000 and 12500 ms only prompt again.
     */
    public static void touchToExitApp(Context context) {
        if (System.currentTimeMillis() - lastTouchedTime > 2000) {
            ToastUtil.showToast(context, "再按一次退出应用");
            lastTouchedTime = System.currentTimeMillis();
        } else {
            // 关闭当前Activity
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            // Called even when context is not an Activity, so the exit still happens.
            MainApplication.getInstance().systemExit();
        }
    }

    /**
     * 重新组合url后面的token等参数
     */
    public static String rebuildWebviewUrl(String url, String token) {
        if (StringTool.isEmpty(url)) {
            return url;
        }
        Uri parsedUri = Uri.parse(url);
        String scheme = parsedUri.getScheme();
        String host = parsedUri.getHost();
        // Only http or https urls on the two listed hosts get a token, with scheme and host
        // compared ignoring case; any other url is returned unchanged.
        boolean isTokenUrl = ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && ("bestvapi.bestv.cn".equalsIgnoreCase(host)
                || "bestvapp.bestv.cn".equalsIgnoreCase(host));
        if (!isTokenUrl) {
            return url;
        }
        //drop参数
        String[] split = url.split("\\?");
        // split[0] is everything before the first '?'; the else branch keeps the whole url when
        // split yields no parts.
        String baseUrl = "";
        if (split != null && split.length > 0) {
            baseUrl = split[0];
        } else {
            baseUrl = url;
        }
        baseUrl = baseUrl.concat("?" + "token=").concat(token);
        Map<String, String> pramNameAndValue = getUrlPramNameAndValue(url);
        if (pramNameAndValue == null) {
            return baseUrl;
        }
        for (Map.Entry<String, String> entry : pramNameAndValue.entrySet()) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            // Any old token pair (key matched ignoring case) is skipped so the result holds just
            // one token; the other pairs keep the order in which they were first found.
            if ("token".equalsIgnoreCase(key)) {
                continue;
            }
            baseUrl = baseUrl.concat("&").concat(key).concat("=").concat(value);
        }

        return baseUrl;
    }

    /**
     * True only when some query key equals "token" ignoring case and its value is non-empty; for
     * example ?token=&a=1 gives false and ?a=1&token=x gives true.
     */
    public static boolean isWebviewUrlContainToken(String url) {
        if (StringTool.isEmpty(url)) {
            return false;
        }
        Map<String, String> pramNameAndValue = getUrlPramNameAndValue(url);
        if (pramNameAndValue == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : pramNameAndValue.entrySet()) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());
            if ("token".equalsIgnoreCase(key) && !StringTool.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> getUrlPramNameAndValue(String url) {
        try {
            String regex = "(\\?|&+)(.+?)=([^&]*)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(url);
            Map<String, String> map = new LinkedHashMap<String, String>();
            while (m.find()) {
                map.put(m.group(2), m.group(3));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty url, or a null or finishing activity, makes this a no-op; an empty title is
     * replaced by a fixed label, and the page is opened through JumpUtil with attr "6" and caching
     * turned off.
     */
    public static void jumpToWebView(Activity activity, String url, String title) {
        if (StringTool.isEmpty(url)){
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (StringTool.isEmpty(title)) {
            title = "广告推广";
        }
        CommonJumpModel commonJumpModel = new CommonJumpModel();
        commonJumpModel.url = url;
        commonJumpModel.attr = "6";
        commonJumpModel.name = title;
        commonJumpModel.needCache = false;
        // The json string is used only in the log line below.
        String json = ModelUtil.getjson(commonJumpModel);
        try {
            LogUtil.e("hxt", "adtool/jump2WebView-->" + json);
            JumpUtil.jumpByAttr(activity, commonJumpModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW; an exception such as no matching activity
     * is caught and printed, and the transition is applied only when context is an Activity.
     */
    public static void jumpToBrowser(Context context, String url) {
        if (StringTool.isEmpty(url)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            PageUtil.doPageAnimStartActivity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dp转px
     */
    public static int dp2int(int dp) {
        // The cast truncates toward zero rather than rounding; for example 3 dp at density 1.5 is
        // 4.5 px, which gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * mkdir creates only the last folder, and the path is returned whether or not creation worked.
     */
    public static String getRootDir() {
        String dir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().toString() + "/" + rootDirName;
        } else {
            dir = context.getCacheDir().toString() + "/" + rootDirName;
        }
        File DIR = new File(dir);
        if (!DIR.exists()) {
            DIR.mkdir();
        }
        return dir;
    }

    public static File GetAdCacheDir() {
        // Falls back to the bare cache dir only when the folder is missing and mkdirs fails; the
        // ad, skin, db and webView getters follow the same pattern.
        File ad_dir = new File(getRootDir() + "/ad/");
        if (!ad_dir.exists()) {
            if (!ad_dir.mkdirs()) {
                ad_dir = context.getCacheDir();
            }
        }
        return ad_dir;
    }

    public static File GetImageCacheDir() {
        File image_dir = new File(getRootDir() + "/img/");
        if (!image_dir.exists()) {
            image_dir.mkdirs();
        }
        // Here the fallback is an img folder inside the cache dir, and the result of its mkdirs is
        // not checked.
        if (!image_dir.exists()) {
            image_dir = new File(context.getCacheDir(), "img");
            image_dir.mkdirs();
        }
        return image_dir;
    }

    public static File GetCacheDir() {
        return context.getCacheDir();
    }

    public static File GetSkinCacheDir() {
        File skin_dir = new File(getRootDir() + "/skin/");
        if (!skin_dir.exists()) {
            if (!skin_dir.mkdirs()) {
                skin_dir = context.getCacheDir();
            }
        }
        return skin_dir;
    }

    public static File GetDatabaseDir() {
        File db_dir = new File(getRootDir() + "/db/");
        if (!db_dir.exists()) {
            if (!db_dir.mkdirs()) {
                db_dir = context.getCacheDir();
            }
        }
        return db_dir;
    }

    public static File GetPlayDatabaseDir() {
        // Always under the internal cache dir, whatever storage getRootDir would pick.
        File db_dir = new File(context.getCacheDir().toString() + "/" + rootDirName + "/db/");
        Log.e(TAG, "db_dir:" + db_dir);
        if (!db_dir.exists()) {
            if (!db_dir.mkdirs()) {
                db_dir = context.getCacheDir();
            }
        }
        return db_dir;
    }

    public static File GetNewPlayDatabaseDir() {
        // Uses the app-specific external files dir, and falls back to the internal files dir
        // rather than the cache dir when mkdirs fails.
        File db_dir = new File(context.getExternalFilesDir(null).toString() + File.separator + rootDirName + File.separator + "db" + File.separator);
        if (!db_dir.exists()) {
            if (!db_dir.mkdirs()) {
                db_dir = context.getFilesDir();
            }
        }
        Log.e(TAG, "db_dir:" + db_dir);

        return db_dir;
    }

    public static File GetWebViewCacheDir() {
        File webview_dir = new File(getRootDir() + "/webView/");
        if (!webview_dir.exists()) {
            if (!webview_dir.mkdirs()) {
                webview_dir = context.getCacheDir();
            }
        }
        return webview_dir;
    }

    //获取文件大小
    //返回的是字节大小
    public static long getFolderSize(File file) throws Exception {
        // Adds up the byte lengths of all files, recursing into subfolders, while a folder that
        // cannot be listed counts as 0. Example: files of 500 and 600 bytes plus a subfolder
        // holding 100 bytes give 1200.
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; fileList != null && i < fileList.length; i++) {
            // 如果下面还有文件
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    //递归删除文件
    public static boolean deleteDir(File dir) {
        // Children are deleted depth-first; the first failure stops the walk and returns false,
        // leaving the remaining entries in place, and a plain file skips the loop and is deleted
        // directly.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // 目录此时为空，可以删除
        if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    //格式化单位
    public static String FormetFileSize(long size) {
        // Thresholds are 1024, 1024² and 1024³, and two decimals are always shown; for example 500
        // gives 500.00B and 1536 gives 1.50K.
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }

        return fileSizeString;
    }

    /**
     * Parses String.valueOf(obj) as a decimal int; null, empty or unparsable input, such as "1.5"
     * or a value beyond the int range, yields 0.
     */
    public static int Obj2Int(Object obj) {
        if (obj == null) {
            return 0;
        }
        String str = String.valueOf(obj);
        if (str.length() == 0) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.valueOf(str);
        } catch (Exception e) {
            LogUtil.e(TAG, "Obj2Int catch exception:" + e.getMessage());
        }

        return result;
    }

    /**
     * 获取webview header标签的值
     */
    public static Map<String, String> getWebviewHeaders() {
        // The values are literals, not read from the package, so version stays 3.7.4 whatever
        // getVersion returns.
        Map<String, String> headers = new HashMap<>();
        headers.put("version", "3.7.4");//版本号
        headers.put("app", "android");
        headers.put("channel", "standard");//渠道（标准版、普通版）
        headers.put("release", "1");//类型（0：正式、1：测试）
        return headers;
    }

    /**
     * 文件备份
     *
     * @param srcPath 原文件路径
     * @param desPath 目标文件路径
     * @throws Exception IO异常
     */
    public static void copy(String srcPath, String desPath) throws Exception {
        //原文件操作对象
        File srcDir = new File(srcPath);
        //获取原路径下的文件夹内容
        File[] files = srcDir.listFiles();
        //目标文件夹对象
        File descDir = new File(desPath);
        //如果目标文件夹不存在，则创建该目录
        if (!descDir.exists()) {
            descDir.mkdirs();
        }
        // Files are copied and subfolders recursed into, so the whole tree is mirrored under
        // desPath.
        for (File f : files) {
            //如果当前file对象是一个文件
            if (f.isFile()) {
                //调用fileCopy，将每个文件拷贝到对应的目标文件夹
                fileCopy(f.getPath(), desPath + File.separator + f.getName());
            }
            //如果是一个文件夹
            else if (f.isDirectory()) {
               /*由于不知道目录结构的层次，所以递归调用本方法，以判断该文件夹下
               是否还有文件或者文件夹*/
                copy(f.getPath(), desPath + File.separator + f.getName());
            }
        }
    }

    /**
     * 文件备份
     *
     * @param srcFile 待备份的原文件
     * @param desFile 备份后的新文件
     * @throws Exception IO异常
     */
    private static void fileCopy(String srcFile, String desFile) throws Exception {
        // The nested finally blocks close the output even when a read or write throws, and the
        // input even when opening the output fails.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(desFile));
            try {
                byte[] buf = new byte[2014];
                int len = 0;
                while ((len = bis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                bos.flush();
            } finally {
                bos.close();
            }
        } finally {
            bis.close();
        }
    }

    public static int dp2int(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    @android.annotation.SuppressLint("HardwareIds")
    public static String getAndroidID(Context ctx) {
        // A null ANDROID_ID from the settings provider becomes an empty string.
        String id = android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** This app's version name ("" when unknown). */
    public static String getVersion() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True the first time it is asked after an install or upgrade (the version's introduction
     * should show); it remembers the version, so later calls answer false.
     */
    public static boolean isShowInstallHint() {
        // The stored version is compared as an exact string, so any change of versionName, upgrade
        // or downgrade, makes the next call return true once.
        android.content.SharedPreferences sp = context.getSharedPreferences("install_hint", Context.MODE_PRIVATE);
        String version = getVersion();
        if (version.equals(sp.getString("shown_version", null))) {
            return false;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a second call in the same process already returns false.
        sp.edit().putString("shown_version", version).apply();
        return true;
    }
}
