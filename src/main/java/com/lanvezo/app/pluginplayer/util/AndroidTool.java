/*
 * Collects static helpers used around the player. They cover adding a token to portal WebView
 * URLs, opening a browser, converting dp values, finding and creating cache directories, measuring
 * and deleting folders, formatting sizes and parsing integers. The application context and the
 * token are captured once in the static initializer, and every context-dependent helper uses that
 * captured context. rebuildWebviewUrl and isWebviewUrlContainToken share getUrlPramNameAndValue
 * for query parsing. Each Get*CacheDir call goes through getRootDir, so the root folder is created
 * before its subfolder.
 */
package com.lanvezo.app.pluginplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityManager;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidTool {

    private static final String TAG = "AndroidTool";
    private static long lastTouchedTime = 0;
    /**
     * The leading and trailing slashes matter because the name is appended directly to a storage
     * path.
     */
    private static String rootDirName = "/bestvapp_pluginhome/";
    private static Context context;
    public static String token;

    static {
        // Runs once when the class loads. Because token is a plain public field, later token
        // changes reach rebuildWebviewUrl only if something reassigns it.
        context = BesApplication.getInstance();
        token = TokenInfo.getToken();
    }

    /**
     * 在API 17的系统上，通过反射将辅助功能状态置为禁用。
     */
    public static void disableAccessibility() {
        // ACCESSIBILITY_SERVICE
        if (Build.VERSION.SDK_INT == 17) {
            // Runs only on API 17, and only if accessibility is enabled, calling the hidden
            // setState(0) through reflection. Any reflection failure is swallowed and the manager
            // is left unchanged.
            try {
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                if (!accessibilityManager.isEnabled())
                    return;
                Method setState = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);
                setState.setAccessible(true);
                setState.invoke(accessibilityManager, 0);
            }
            catch (Exception e) {}
        }
    }

    /**
     * 修复原url，将地址拼上token参数
     * 
     * @return
     */
    public static String rebuildWebviewUrl(String url) {
        if (StringTool.isEmpty(url)) {
            return url;
        }

        // URLs for other hosts or schemes are returned unchanged.
        boolean strEndWiths = isPortalUrl(url);

        if (!strEndWiths) {
            return url;
        }

        // Keeps the part before the first '?'. A URL without '?' splits into a single element, so
        // the whole URL is used as the base.
        String[] templet = url.split("\\?");
        String temp = (templet != null && templet.length > 0) ? templet[0] : url;
        temp = temp.concat("?token=").concat(token);

        // The original query is parsed again so its parameters can be re-added after the new
        // token. A parsing failure returns just base plus token.
        Map<String, String> map = getUrlPramNameAndValue(url);
        if (map == null) {
            return temp;
        }

        final Set<Entry<String, String>> entrySet = map.entrySet();
        for (Entry<String, String> entry : entrySet) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());

            // Any existing token, matched case-insensitively, is dropped so that only the fresh
            // token remains.
            if ("token".equalsIgnoreCase(key)) {
                continue;
            }

            // For example, "…/p?a=1&token=old&b=2" becomes "…/p?token=T&a=1&b=2", preserving the
            // original parameter order.
            temp = temp.concat("&").concat(key).concat("=").concat(value);
        }
        return temp;
    }

    /**
     * 检测url里是否包含token参数
     * 
     * @param url
     * @return
     */
    public static boolean isWebviewUrlContainToken(String url) {
        if (StringTool.isEmpty(url)) {
            return false;
        }

        Map<String, String> map = getUrlPramNameAndValue(url);
        if (map == null) {
            return false;
        }

        final Set<Entry<String, String>> entrySet = map.entrySet();
        for (Entry<String, String> entry : entrySet) {
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());

            // Returns true only for a token parameter with a non-empty value, so "?token=" counts
            // as no token.
            if ("token".equalsIgnoreCase(key)) {
                if (!StringTool.isEmpty(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isPortalUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            // Only http or https on one of the two listed hosts qualifies. Parse errors or a
            // missing scheme or host mean false.
            if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                return false;
            }
            return "api.portal.example".equalsIgnoreCase(host) || "app.portal.example".equalsIgnoreCase(host);
        }
        catch (Exception e) {
            return false;
        }
    }

    private static Map<String, String> getUrlPramNameAndValue(String url) {
        try {
            // Each match starts at '?' or '&'. Group 2 is the shortest name before '=', and group
            // 3 is the value up to the next '&'. For example, "?a=1&b=" yields a="1" and b="".
            String pattern = "(\\?|&+)(.+?)=([^&]*)";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(url);

            // The LinkedHashMap keeps first-seen order. A repeated name keeps its first position
            // but takes the last value.
            Map<String, String> map = new LinkedHashMap<String, String>();
            while (m.find()) {
                map.put(m.group(2), m.group(3));
            }
            return map;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void jumpToWebView(Activity context, String url, String title) {
        if (StringTool.isEmpty(url)) {
            return;
        }
        
        if(context == null || context.isFinishing()){
            return;
        }

        StringTool.isEmpty(title);
    }

    /**
     * 跳转到浏览器
     * 
     * @param context
     * @param url
     */
    public static void jumpToBrowser(Activity context, String url) {
        if (StringTool.isEmpty(url)) {
            return;
        }
        
        if(context == null || context.isFinishing()){
            return;
        }

        // 跳转到浏览器
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            // The page animation runs only after startActivity has returned without throwing.
            PageUtil.doPageAnimStartActivity(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dp2int(int dpValue) {
        // The result is truncated toward zero. For example, 10 dp at density 1.5 gives 15, and 3
        // dp at 1.33 gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dpValue, context.getResources().getDisplayMetrics());
    }

    public static String getRootDir() {
        String rootDir = null;
        // Uses external storage when it is mounted, and the app cache directory otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().toString() + rootDirName;
        }
        else {
            rootDir = context.getCacheDir().toString() + rootDirName;
        }
        File root = new File(rootDir);
        // mkdir creates only the last path level, and its result is not checked before the path is
        // returned.
        if (!root.exists())
            root.mkdir();
        return rootDir;
    }

    public static File GetAdCacheDir() {
        File file = new File(getRootDir() + File.separator + "ad");
        if (!file.exists()) {
            // If the subfolder cannot be created, callers get the app cache directory instead, so
            // the returned file always points somewhere usable by path.
            if (!file.mkdirs()) {
                file = context.getCacheDir();
            }
        }
        return file;
    }

    public static File GetImageCacheDir() {

        File file = new File(getRootDir() + "/img/");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = context.getCacheDir();
            }
        }
        return file;
    }

    public static File GetSkinCacheDir() {

        File file = new File(getRootDir() + "/skin/");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = context.getCacheDir();
            }
        }
        return file;
    }

    public static File GetDatabaseDir() {

        File file = new File(getRootDir() + "/db/");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = context.getCacheDir();
            }
        }
        return file;
    }

    public static File GetWebViewCacheDir() {
        File file = new File(getRootDir() + "/webView/");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = context.getCacheDir();
            }
        }

        return file;
    }

    // 取得文件夹大小
    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        // listFiles returns null for unreadable paths or non-directories, which then contribute 0.
        // Subdirectories are summed recursively.
        File[] fileList = f.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                }
                else {
                    size = size + fileList[i].length();
                }
            }
        }
        return size;
    }

    // 删除文件夹下所有文件
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            // Deletes children depth-first and stops at the first failure, leaving the rest in
            // place. A plain file skips this block and is deleted directly.
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A null dir returns false, and otherwise the result is whether this final delete
        // succeeded.
        return dir != null ? dir.delete() : false;
    }

    public static String FormetFileSize(long size) {
        // Divides by 1024 per unit step and shows two decimals, so 1536 gives "1.50K". Because of
        // the "#.00" pattern, values below 1 have no leading digit: 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        }
        else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        }
        else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        }
        else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static int Obj2Int(Object obj) {
        if (obj == null) {
            return 0;
        }
        int tmp = 0;
        String str = String.valueOf(obj);
        if (str.length() == 0) {
            return tmp;
        }
        try {
            // Only whole-number strings parse. "12.5" or "abc" is logged and yields 0, the same
            // result as null or empty input.
            tmp = Integer.valueOf(str);
        }
        catch (Exception ex) {
            LogUtil.e(TAG, "Obj2Int catch exception:" + ex.getMessage());
        }

        return tmp;
    }

    public static void touchToExitApp(Context context) {
    }
}
