/*
 * Static helpers used by the app's screens. They format byte sizes, counts and dates, and throttle
 * taps through one shared timestamp. They run once-per-day checks that compare today's date string
 * with values kept in AppConfig.store, send push payloads to the matching activity, and build
 * user-scoped keys and URL query suffixes. They also style corner-mark labels and palette
 * backgrounds, and gate features behind login and teenager mode. Many methods read global state
 * from BesApplication.getInstance(), CastManager.getInstance() and ActivityStack, so those must be
 * ready before any call. Many methods near the end only forward to one implementation, so changing
 * that implementation changes every alias.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;

import com.analysys.AnalysysAgent;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.JPushInfo;
import com.lanvezo.app.model.KlsmBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.eduBean.HomeAreaItemVosItemBean;
import com.lanvezo.app.ui.AdultAllActivity;
import com.lanvezo.app.ui.AdultSingleVideoDetailsActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.EventlivebroadcastActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.FoodActivity;
import com.lanvezo.app.ui.HealthActivity;
import com.lanvezo.app.ui.NbaMatchActivity;
import com.lanvezo.app.ui.OTTDetailsActivity;
import com.lanvezo.app.ui.ParentChildActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.lanvezo.app.util.BottomDialog;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.jalletia.movi.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.AesUtil2;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.CollectionUtils;
import app.util.CollectionUtils;
import app.util2.DensityUtil2;
import app.util.JsonUtils;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanvezo.app.pluginplayer.util.VersionUtil;

public class AppUtils {
    /**
     * Every click-check alias reads and overwrites this one timestamp, so a check made on any
     * screen restarts the window for all screens.
     */
    public static long lastClickTime;
    /**
     * Smallest gap, in milliseconds, that passesClickInterval accepts between two taps.
     */
    public static final int CLICK_INTERVAL_MS = 500;
    
    /**
     * Unit labels indexed by how many times formatSize divided by 1024. Dividing stops at "T", so
     * larger values stay in terabytes.
     */
    public static String[] SIZE_UNITS = {"B", "K", "M", "G", "T"};
    /**
     * Divides by 1024 while the value is strictly above 1024 and a bigger unit remains. 1536
     * becomes 1.5 and prints " 1.50 K". Exactly 1024 stays " 1024.00 B" because the test is
     * strict. The result always starts with a space and uses the device locale's decimal
     * separator.
     */
    public static String formatSize(float sizeBytes) {
        float size = sizeBytes;
        int index = 0;
        while (size > 1024 && index < SIZE_UNITS.length - 1) {
            size /= 1024;
            index++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", size, SIZE_UNITS[index]);
    }
    /**
     * Stamps lastClickTime on every call, even when it returns false. Taps at 0, 400 and 800 ms
     * give true, false, false: each rejected tap restarts the 500 ms window, so steady tapping
     * faster than that never passes.
     */
    public static boolean passesClickInterval() { 
        long now = System.currentTimeMillis(); 
        boolean passed = (now - lastClickTime) >= CLICK_INTERVAL_MS; 
        lastClickTime = now; 
        return passed; }
    /**
     * Compares today's day of the month (1 to 31) with the stored QSNDAY int. The default 0 never
     * matches, so an unset key gives false.
     */
    public static boolean isSpecialDayToday() { return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == AppConfig.store.getInt("QSNDAY", 0); }
    /**
     * Returns true when either date string is empty or when the stored clear day equals today.
     * Only when the two differ does it write today under WEBCLEARDAY and return false. Because
     * formatDate returns "" on failure, a formatting error also gives true.
     */
    public static boolean shouldClearWebCache() {
        String currentDay =  formatDate(System.currentTimeMillis());
        String clearDay = BesApplication.getInstance().getWebClearDay();

        if (TextUtils.isEmpty(currentDay) || TextUtils.isEmpty(clearDay)) {
            return true;
        }

        if (currentDay.equals(clearDay)) {
            return true;
        }

        AppConfig.store.putString("WEBCLEARDAY", currentDay);
        return false;
    }
    /**
     * Same day-of-month test as isSpecialDayToday, read from the JKWTDAY key. An unset key gives 0
     * and therefore false.
     */
    public static boolean isJkwtDay() { return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == AppConfig.store.getInt("JKWTDAY", 0); }
    /**
     * MAPWTDAY holds a JSON object that maps keys to day-of-month strings. With {"a":"15"}, key
     * "a" gives true only on the 15th. Empty JSON gives false. An empty parsed map gives an
     * expected day of 0, which never matches. A missing key makes parseInt throw, which is caught
     * and gives false.
     */
    public static boolean isMapwtDayMatch(String key) { 
        try { 
            int todayDay = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH); 
            String json = AppConfig.store.getString("MAPWTDAY"); 
            java.util.HashMap<String, String> map = new java.util.HashMap<>(); 
            if (!TextUtils.isEmpty(json)) { 
                // The HashMap's runtime class serves only as the target type for JsonUtils, so the
                // parsed values are expected to be strings; the cast on the next line relies on
                // that.
                java.util.Map result = JsonUtils.fromJson(json, map.getClass()); 
                int expected = CollectionUtils.isEmpty(result) ? 0 : Integer.parseInt((String) result.get(key)); 
                return todayDay == expected; } } catch (Exception e) { e.printStackTrace(); } return false; }
    /**
     * The alpha channel is ignored; only red, green and blue are compared, each with >=. With
     * threshold 220, 0xFFDDDDDD (221 per channel) is near white, but 0xFFFFFF00 is not, because
     * its blue is 0.
     */
    public static boolean isNearWhite(int color, int threshold) { 
        int r = Color.red(color); 
        int g = Color.green(color); 
        int b = Color.blue(color); 
        return r >= threshold && g >= threshold && b >= threshold; }

    /**
     * Null-safe test used before touching a screen. It counts both a finishing and a destroyed
     * activity as gone.
     */
    public static boolean isActivityGone(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Null and "" both become "0"; any other text, even whitespace, is returned unchanged.
     */
    public static String emptyToZero(String value) { 
        if (TextUtils.isEmpty(value)) { 
            return "0"; 
        } 
        return value; }

    /**
     * Compares the full display height (getRealSize) with the height left for the app (getSize).
     * When they differ by more than the R.dimen.dp_55 offset it returns false; otherwise,
     * including a difference of 0, it returns true. Below API 17, or when a lookup throws, it
     * returns false.
     */
    public static boolean hasNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                Point point1 = new Point();
                display.getSize(point);
                display.getRealSize(point1);
                if (Math.abs(point1.y - point.y) > activity.getResources().getDimensionPixelOffset(R.dimen.dp_55)) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK so that only the night bits count. Any exception, such
     * as a null context, gives false.
     */
    public static boolean isDarkMode(Context context) {
        try {
            int uiMode = context.getResources().getConfiguration().uiMode;
            return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone, and returns
     * zero-padded year-month-day text. The once-per-day checks compare this text for equality, and
     * they treat the "" returned on failure as a special case.
     */
    public static String formatDate(long timestamp) { 
        String date; 
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            date = format.format(Long.valueOf(timestamp));
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Run by bringAppToFront on its worker thread once polling ends, whether the app reached the
     * front or the loop gave up.
     */
    public interface FinishCallback {
        void onDone();
    }

    /**
     * Polls on a new thread, so the callback runs on that thread, not the main thread. rang counts
     * loop passes. After more than 10000 passes the loop stops and the callback
     * still runs. An exception skips the callback.
     */
    public static void bringAppToFront(final Context context, final FinishCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int rang = 0;
                    // isAppForeground checks through CastManager's context, not the context passed
                    // in, so it must be set for the loop ever to end early.
                    while (!AppUtils.isAppForeground()) {
                        // With a post-increment, passes run while rang goes from 0 to 10000, and
                        // the break happens when rang reaches 10001. That makes 10001 attempts,
                        // run back to back with no wait.
                        if (rang++ > 10000) {
                            break;
                        }
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> avicityList = activityManager.getRunningTasks(100);
                        for (ActivityManager.RunningTaskInfo info : avicityList) {
                            // The first task whose top activity belongs to this package is moved
                            // to the front; the inner loop then stops, and the outer loop checks
                            // foreground state again.
                            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                                activityManager.moveTaskToFront(info.id, 0);
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onDone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread until the app is in front. It returns true also when it gives up
     * after 10000 passes. It returns false only when an exception is thrown.
     */
    public static boolean bringAppToFrontSync(Context context) {
        try {
            int rang = 0;
            while (!AppUtils.isAppForeground()) {
                // Returns true when it gives up, just as when it succeeds, so a caller cannot tell
                // the two apart.
                if (rang++ > 10000) {
                    return true;
                }
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> avicityList = activityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo information : avicityList) {
                    if (information.topActivity.getPackageName().equals(context.getPackageName())) {
                        activityManager.moveTaskToFront(information.id, 0);
                        break;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads free space on the volume that holds the app's external files directory. Only the
     * available-byte count reaches the result, which goes through formatSize: 5 GiB free prints "
     * 5.00 G" with the leading space.
     */
    public static String getAvailableStorage(Context context) {
        StatFs statFs = new StatFs(context.getExternalFilesDir(null).getPath());
        long blockSizeLong = statFs.getBlockSize();
        long totalBytes = statFs.getTotalBytes();
        long availableBytes = statFs.getAvailableBytes();
        return formatSize((float) availableBytes);
    }

    /**
     * System-wide free RAM, in bytes, as reported by ActivityManager.MemoryInfo.availMem, not this
     * process's use.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    /**
     * Picks the largest unit the size reaches. Values above 100 in MB or KB drop the decimal: 150
     * MiB gives "150 MB", exactly 100 MiB gives "100.0 MB", and 12.34 MiB gives "12.3 MB". Exactly
     * 1024 bytes is not above 1024, so it prints "1024 B". String.format uses the default locale
     * here.
     */
    public static String formatFileSizeBytes(long sizeBytes) {
        if (sizeBytes >= 1024L * 1024L * 1024L) {
            return String.format("%.1f GB", (float) sizeBytes / (1024L * 1024L * 1024L));
        } else if (sizeBytes >= 1024L * 1024L) {
            float value = (float) sizeBytes / (1024L * 1024L);
            String pattern = value > 100 ? "%.0f MB" : "%.1f MB";
            return String.format(pattern, value);
        } else if (sizeBytes > 1024L) {
            float value = (float) sizeBytes / 1024L;
            String pattern = value > 100 ? "%.0f KB" : "%.1f KB";
            return String.format(pattern, value);
        } else {
            return String.format("%d B", sizeBytes);
        }
    }
    
    /**
     * Slices the list into runs of chunkSize, and the last run keeps the remainder: 7 items with
     * size 3 give sizes [3, 3, 1]. Each run is copied into a new ArrayList, so later changes to
     * the source list do not show through. chunkSize must be above zero, since the index only
     * moves forward by that amount.
     */
    public static <T> List<List<T>> chunkList(List<T> list, int chunkSize) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += chunkSize) {
            int end = Math.min(list.size(), i + chunkSize);
            result.add(new ArrayList<>(list.subList(i, end)));
        }
        return result;
    }

    /**
     * 将List分为每3个1组的集合，不足3个的剩余元素丢弃
     *
     * @param list 原始列表
     * @return 每组3个元素的集合
     */
    public static <T> List<List<T>> partitionByThree(List<T> list) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // Integer division sets the number of groups: 8 items give 2 groups built from indices 0
        // to 5, and items 6 and 7 are left out. Each sublist is copied, so it does not depend on
        // the source.
        int size = list.size();
        int groupCount = size / 3;
        for (int i = 0; i < groupCount; i++) {
            List<T> sublist = list.subList(i * 3, i * 3 + 3);
            result.add(new ArrayList<>(sublist));
        }
        return result;
    }

    /**
     * Cuts 20 dp, converted to pixels, off the bottom edge and keeps the full width. A null bitmap
     * gives null. The bitmap must be taller than that cut, or createBitmap gets a height of zero
     * or less.
     */
    public static Bitmap cropBottom(Bitmap bitmap) {
        Bitmap cropped = null;
        if(null != bitmap) {
            cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - DensityUtil2.dp2px(20.0F));
        }
        return cropped;
    }

    /**
     * Shrinks by one factor, so the aspect ratio is kept: 200x100 with maxSize 50 uses min(0.25,
     * 0.5) = 0.25 and gives 50x25. A bitmap already within bounds is returned as the same
     * instance, and applyPaletteBackground relies on that identity to decide whether to recycle.
     */
    public static Bitmap scaleBitmapDown(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > maxSize || height > maxSize) {
            float scale = Math.min((float) maxSize / width, (float) maxSize / height);
            int targetWidth = Math.round(width * scale);
            int targetHeight = Math.round(height * scale);
            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
        return bitmap;
    }

    /**
     * 从指定颜色生成带透明度的颜色
     * @param baseColor 基础颜色
     * @param alpha 透明度 (0.0f - 1.0f)
     * @return 带透明度的新颜色
     */
    public static int withAlpha(int baseColor, float alpha) {
        // Scales the existing alpha instead of replacing it: 0x80FF0000 (alpha 128) with 0.5 gives
        // alpha 64, so 0x40FF0000. An alpha of 0 gives fully transparent.
        return Color.argb(Math.round(Color.alpha(baseColor) * alpha),
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor));
    }

    /**
     * Shrinks the bitmap to at most 50 px a side before Palette samples it, then colors the views
     * in the async listener. The top view gets the solid dominant color. The bottom view gets a
     * top-to-bottom gradient from a fully transparent copy of that color to the opaque color, so
     * the bottom view's lower edge ends in the same color as the top view.
     */
    public static void applyPaletteBackground(ImageView top, ImageView bottom, Bitmap bitmap) {
        Bitmap scaled = AppUtils.scaleBitmapDown(bitmap, 50);
        Palette.from(scaled).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                try {
                    // With no dominant swatch the fallback is TRANSPARENT, whose channels are all
                    // 0. It is therefore never near white, and the top view becomes transparent.
                    int color = palette.getDominantColor(Color.TRANSPARENT);
                    // A dominant color with every channel at 220 or above is swapped for the fixed
                    // #c9c9c9, so the backgrounds do not fade into near-white.
                    if (AppUtils.isNearWhite(color, 220)) {
                        color = Color.parseColor("#c9c9c9");
                    }
                    int startColor = AppUtils.withAlpha(color, 0.0f);
                    int endColor = color;
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
                    top.setBackgroundColor(color);
                    bottom.setBackground(gradientDrawable);
                    // Recycles only the copy made by scaleBitmapDown, never the caller's bitmap,
                    // which the caller may still be showing.
                    if (scaled != bitmap) {
                        if (!scaled.isRecycled()) {
                            scaled.recycle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the close dialog only when BesApplication reports isCurModel. The return value tells
     * the caller whether a dialog went up.
     */
    public static boolean showBottomDialogIfEnabled(Context context) {
        if (BesApplication.getInstance().isCurModel()) {
            BottomDialog dialog = new BottomDialog(context);
            dialog.showCloseDialog(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the update-app dialog with no condition; callers decide when it applies.
     */
    public static void showBottomDialog(Context context) {
        BottomDialog dialog = new BottomDialog(context);
        dialog.showUpdateAppDialog(context);
    }

    /**
     * Null or empty names give false without asking PackageManager. The GET_UNINSTALLED_PACKAGES
     * flag also matches packages that were uninstalled but kept their data, and a missing package
     * shows up as NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a confirm dialog first. The WXAPI client and the launch request are built only when
     * the user taps the positive button. The context must be able to host a dialog; a failure to
     * show it is caught and printed.
     */
    public static void openMiniProgram(Context context, String userName, String path) {
        if (null == context) {
            return;
        }
        try {
            new AlertDialog.Builder(context).setTitle("")
                    .setMessage("\"示例应用\"想要打开\"微信小程序\"")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = userName; // 填小程序原始 id
                            // An empty path leaves req.path unset, so the mini program opens on
                            // its default page.
                            if(!TextUtils.isEmpty(path)) {
                                req.path = path; // 拉起小程序页面的路径
                            }
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Does nothing; the AlertDialog button dismisses the dialog by itself.
                        public void onClick(DialogInterface dialoginterface, int i) {

                        }
                    }).show();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转支付宝小程序（弹窗确认后打开）
     * @param scheme 小程序的 scheme
     */
    public static void openAlipayMiniProgram(Context context, String scheme) {
        if (null == context) {
            return;
        }
        try {
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            new AlertDialog.Builder(context).setTitle("")
                    .setMessage("\"示例应用\"想要打开\"支付宝小程序\"")
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // 构建跳转 Intent
                                Intent intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                context.startActivity(intent);
                            } catch (URISyntaxException | ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {

                        }
                    }).show();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a size already in megabytes. At 1024 or more it switches to one-decimal gigabytes:
     * 1536 gives "1.5 GB" and 1023 gives "1023 MB".
     */
    public static String formatGbOrMb(long mb) {
        if (mb >= 1024) {
            float gb = mb / 1024f;
            return String.format("%.1f GB", gb);
        } else {
            return String.format("%d MB", mb);
        }
    }

    /**
     * Slices exactly as chunkList does, copying each run. A null list throws on size(), and
     * chunkSize must be above zero.
     */
    public static <T> List<List<T>> chunkListSafe(List<T> list, int chunkSize) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += chunkSize) {
            int end = Math.min(list.size(), i + chunkSize);
            result.add(new ArrayList<>(list.subList(i, end)));
        }
        return result;
    }

    // 分发到具体页面
    public static void handlePushJump(Context context, JPushInfo entity) {
        // In mode three the activity stack is first cut back to AdultActivity and exit mode 1 is
        // recorded, so the pushed screen opens on top of that activity.
        if (AppConfig.isModeThree()) {
            ActivityStack.finishToActivity(AdultActivity.class, false);
            AppConfig.setExitMode(1);
        }
        // Switches on the jump type as a string, so a null type throws. Each branch returns early
        // when its target class is already the top activity, so the same screen is not opened
        // twice. Types not listed here do nothing.
        switch (entity.getJumpType()) {
            case "1"://单片视频
                if (ActivityStack.getTopActivity() instanceof AdultSingleVideoDetailsActivity) {
                    return;
                }
                Intent adultSingleVideoDetailsActivity = new Intent(context, AdultSingleVideoDetailsActivity.class);
                adultSingleVideoDetailsActivity.putExtra("tid", entity.getTitleId());
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, for
                // example when a push arrives while no screen is open. CLEAR_TOP reuses an
                // existing instance of the target screen if one is in the task.
                adultSingleVideoDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(adultSingleVideoDetailsActivity);
                break;
            case "2"://剧集
                if (ActivityStack.getTopActivity() instanceof RevisionVideoDetailsActivity) {
                    return;
                }
                Intent revisionVideoDetailsActivity = new Intent(context, RevisionVideoDetailsActivity.class);
                revisionVideoDetailsActivity.putExtra("id", entity.getContentId());
                revisionVideoDetailsActivity.putExtra("tid", entity.getTitleId());
                revisionVideoDetailsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(revisionVideoDetailsActivity);
                break;
            case "9"://H5
                if (ActivityStack.getTopActivity() instanceof WebWActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, WebWActivity.class);
                    intent.putExtra("url", entity.getJumpUrl());
                    intent.putExtra("title", entity.getTitle());
                    // Cases "9" and "26" differ only in this type extra: 0 here and 1 there. Case
                    // "18" passes type 1 with a fixed title instead of the pushed one.
                    intent.putExtra("type", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "18"://商城
                if (ActivityStack.getTopActivity() instanceof WebWActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, WebWActivity.class);
                    intent.putExtra("url", entity.getJumpUrl());
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "B+官方商城");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "19"://直播间
                if (ActivityStack.getTopActivity() instanceof ExoSportsDateLiveActivity) {
                    return;
                }
                {
                    // Records a fixed source label in CastManager before opening the screen; the
                    // same label is set in every live or immersive branch.
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, ExoSportsDateLiveActivity.class);
                    intent.putExtra("liveId", entity.getJumpId());
                    // parseInt of the jump type, which is "19" in this branch, so the activity
                    // receives 19. Branch "25" passes 25 and branch "28" passes 28 the same way.
                    intent.putExtra("jumptype", Integer.parseInt(entity.getJumpType()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "20"://沉浸式
                if (ActivityStack.getTopActivity() instanceof TiktokSpotActivity) {
                    return;
                }
                {
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, TiktokSpotActivity.class);
                    intent.putExtra("ipId", entity.getJumpId());
                    intent.putExtra("titleAppId", entity.getTitleId());
                    intent.putExtra("isJumpIp", true);
                    intent.putExtra("contentTopicId", entity.getContentTopicId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "21"://专辑页
                if (ActivityStack.getTopActivity() instanceof AlbumTiktokSpotActivity) {
                    return;
                }
                {
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, AlbumTiktokSpotActivity.class);
                    intent.putExtra("ipId", entity.getJumpId());
                    intent.putExtra("titleId", entity.getTitleId());
                    intent.putExtra("contentId", entity.getContentId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "22"://IP详情
                if (ActivityStack.getTopActivity() instanceof IPDetailsActivity) {
                    return;
                }
                {
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, IPDetailsActivity.class);
                    intent.putExtra("ipId", entity.getJumpId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "25"://体育直播间
                if (ActivityStack.getTopActivity() instanceof ExoSportsDateLiveActivity) {
                    return;
                }
                {
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, ExoSportsDateLiveActivity.class);
                    intent.putExtra("liveId", entity.getJumpId());
                    intent.putExtra("jumptype", Integer.parseInt(entity.getJumpType()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "26"://H5
                if (ActivityStack.getTopActivity() instanceof WebWActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, WebWActivity.class);
                    intent.putExtra("url", entity.getJumpUrl());
                    intent.putExtra("title", entity.getTitle());
                    intent.putExtra("type", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "28"://竖屏直播
                if (ActivityStack.getTopActivity() instanceof PortraitLiveActivity) {
                    return;
                }
                {
                    CastManager.getInstance().setLastTitle("极光推送");
                    Intent intent = new Intent(context, PortraitLiveActivity.class);
                    intent.putExtra("liveId", entity.getJumpId());
                    intent.putExtra("jumptype", Integer.parseInt(entity.getJumpType()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "31"://影库
                if (ActivityStack.getTopActivity() instanceof AdultAllActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, AdultAllActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "41"://ott详情
                if (ActivityStack.getTopActivity() instanceof OTTDetailsActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, OTTDetailsActivity.class);
                    intent.putExtra("id", entity.getJumpId());
                    intent.putExtra("refer_module", entity.getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "44"://体育节目单
                if (ActivityStack.getTopActivity() instanceof EventlivebroadcastActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, EventlivebroadcastActivity.class);
                    intent.putExtra("type", EventlivebroadcastActivity.TYPE_LIVE);
                    intent.putExtra("jumpId", entity.getJumpId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "49"://NBA
                if (ActivityStack.getTopActivity() instanceof NbaMatchActivity) {
                    return;
                }
                {
                    Intent intent = new Intent(context, NbaMatchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "50"://美食
                if (ActivityStack.getTopActivity() instanceof FoodActivity) {
                    return;
                }
                // Branches "50" to "52" open their screen only when the pushed jump string is
                // non-empty; otherwise they do nothing.
                if (!TextUtils.isEmpty(entity.getJumpIdString())) {
                    Intent intent = new Intent(context, FoodActivity.class);
                    intent.putExtra("jumpString", entity.getJumpIdString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "51": //亲子
                if (ActivityStack.getTopActivity() instanceof ParentChildActivity) {
                    return;
                }
                if (!TextUtils.isEmpty(entity.getJumpIdString())) {
                    Intent intent = new Intent(context, ParentChildActivity.class);
                    intent.putExtra("jumpString", entity.getJumpIdString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "52": //健康
                if (ActivityStack.getTopActivity() instanceof HealthActivity) {
                    return;
                }
                if (!TextUtils.isEmpty(entity.getJumpIdString())) {
                    Intent intent = new Intent(context, HealthActivity.class);
                    intent.putExtra("jumpString", entity.getJumpIdString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "53":  //图文详情页面
                // Unlike the other branches, this one has no top-activity check, so a second push
                // opens the detail screen again.
                if (!TextUtils.isEmpty(entity.getJumpId())) {
                    Intent intent = new Intent(context, PgcNoteDetailActivity.class);
                    intent.putExtra("jumpId", entity.getJumpId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                break;
            case "54": //频道
                {
                    // Opens no activity. It turns autoplay on, posts a Live_typeBean with live
                    // type 0 through MainThreadHelper for a listener to handle, then cuts the
                    // stack back to AdultActivity.
                    CastManager.getInstance().setAutoPlay(true);
                    Live_typeBean bean=new Live_typeBean();
                    bean.setLive_type(0);
                    bean.setText("电视");
                    MainThreadHelper.getInstance().post(bean);
                    ActivityStack.finishToActivity(AdultActivity.class, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds "<owner>_1001_<id>". The owner is the user id when it is non-empty and not "0";
     * otherwise it is the AnalysysAgent distinct id; otherwise it is "0". User "42" with id 7
     * gives "42_1001_7", and no user and no distinct id gives "0_1001_7".
     */
    public static String buildPlayKey(long id) {
        if (TextUtils.isEmpty(BesApplication.getInstance().getCurrentUserId()) || BesApplication.getInstance().getCurrentUserId().equals("0")) {
            if (!TextUtils.isEmpty(AnalysysAgent.getDistinctId(BesApplication.getInstance()))) {
                return AnalysysAgent.getDistinctId(BesApplication.getInstance()) + "_1001_" + id;
            } else {
                return "0_1001_" + id;
            }
        } else {
            return BesApplication.getInstance().getCurrentUserId() + "_1001_" + id;
        }
    }

    /**
     * Uses the same choice of owner as buildPlayKey, without the 1001 segment. When neither id
     * exists the result is the bare id: id 7 gives "7", not "0_7".
     */
    public static String buildIdKey(long id) {
        if (TextUtils.isEmpty(BesApplication.getInstance().getCurrentUserId()) || BesApplication.getInstance().getCurrentUserId().equals("0")) {
            if (!TextUtils.isEmpty(AnalysysAgent.getDistinctId(BesApplication.getInstance()))) {
                return AnalysysAgent.getDistinctId(BesApplication.getInstance()) + "_" + id;
            } else {
                return id + "";
            }
        } else {
            return BesApplication.getInstance().getCurrentUserId() + "_" + id;
        }
    }

    /**
     * Sends the play duration and forgets it: both callbacks are empty, so a failed upload is
     * dropped silently. Without a title id nothing is sent, and extraInfo is added only when
     * materialId is non-empty.
     */
    public static void uploadVideoPlayTime(String titleId, int materialType, String materialId, int timeSeconds) {
        if (TextUtils.isEmpty(titleId)) {
            return;
        }

        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put("titleId", titleId);
        tempMap.put("materialType", materialType);
        tempMap.put("playDuration", timeSeconds);
        if (!TextUtils.isEmpty(materialId)) {
            tempMap.put("extraInfo", materialId);
        }
        ApiRequest.request(false, "https://dr.service.example/log/videoPlayTime/uploadV2", tempMap, new ApiCallback() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Chooses "&" or "?" by whether the URL already has a "?". "a.html" in day mode gives
     * "a.html?skin_mode=0", and "a.html?x=1" at night gives "a.html?x=1&skin_mode=1". The
     * parameter is not checked first, so calling this twice appends it twice. Null or empty input
     * gives "".
     */
    public static String appendSkinMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            url += BesApplication.getInstance().isNightMode() ? "&skin_mode=1" : "&skin_mode=0";
        } else {
            url += BesApplication.getInstance().isNightMode() ? "?skin_mode=1" : "?skin_mode=0";
        }
        return url;
    }

    /**
     * Same body as appendSkinMode, with the same results for every input.
     */
    public static String appendSkinModeParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            url += BesApplication.getInstance().isNightMode() ? "&skin_mode=1" : "&skin_mode=0";
        } else {
            url += BesApplication.getInstance().isNightMode() ? "?skin_mode=1" : "?skin_mode=0";
        }
        return url;
    }

    public static String appendCommonParams(String url) {


        // Unlike the skin-mode helpers, this returns the input unchanged when it is empty, so null
        // stays null.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Appends curModel (1 or 0), the version name from VersionUtil and platform=android,
        // joined with "&" when a query string already exists.
        if (url.contains("?")) {
            url += "&curModel=" + (BesApplication.getInstance().isCurModel() ? "1" : "0") + "&version=" + VersionUtil.getInstance().getVersionName() + "&platform=android";
        } else {
            url += "?curModel=" + (BesApplication.getInstance().isCurModel() ? "1" : "0") + "&version=" + VersionUtil.getInstance().getVersionName() + "&platform=android";
        }
        return url;
    }

    public static String trimTrailingZeros(String numberStr) {
        // Runs only when a "." appears after the first character. "1.500" gives "1.5" and "2.000"
        // gives "2." and then "2". "100" has no dot, and ".5" has its dot at index 0, so both are
        // left as they are. The reluctant "0+?$" still removes the whole trailing run, because the
        // match must reach the end of the string.
        if (numberStr.indexOf(".") > 0) {
            numberStr = numberStr.replaceAll("0+?$", "");//去掉多余的0
            numberStr = numberStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return numberStr;
    }

    public static String formatLargeNumber(double count) {
        // Rounds to a long first, then divides by the largest unit that fits: 10^4, 10^8, 10^12 or
        // 10^16. "##0.##" keeps at most two decimals, with DecimalFormat's default half-even
        // rounding: 123456 gives 12.3456 and prints "12.35万", and 150000000 prints "1.5亿".
        // Anything below 10000 prints as a plain integer.
        DecimalFormat format = new DecimalFormat("##0.##");
        long round = Math.round(count);
        if (round < 10000L) {
            return String.valueOf(round);
        }
        if (round >= 10000000000000000L) {
            return format.format(round / 1E16) + "亿亿";
        }
        if (round >= 1000000000000L) {
            return format.format(round / 1E12) + "万亿";
        }
        if (round >= 100000000L) {
            return format.format(round / 1E8) + "亿";
        }
        if (round >= 10000L) {
            return format.format(round / 10000.0) + "万";
        }
        return String.valueOf(round);
    }

    public static String formatNumberWan(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        // Float.valueOf throws on text that is not a number; nothing here catches it.
        float num = Float.valueOf(count);
        // From one million up, divides by 10^4 and keeps one decimal with HALF_DOWN: "1234567"
        // gives 123.4567 and so "123.5万". Values from 10^4 up to just under a million are not
        // shortened.
        if (num >= 1000000) {
            return BigDecimal.valueOf(num / 10000).setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue() + "万";
        }
        // Below one million, the value is rounded to two decimals, turned into double text and
        // stripped of trailing zeros: "3" gives "3.0", then "3"; "12.50" gives "12.5".
        return trimTrailingZeros("" + BigDecimal.valueOf(num).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
    }

    public static String formatCountWanYi(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        // From 10^4 up to below 10^8 the result is one-decimal 万; from 10^8 up it is one-decimal
        // 亿. "15678" gives round(15.678) = 16, then "1.6万", and "20000" gives "2.0万". Smaller
        // values return the original text untouched, with no rounding.
        float num = Float.valueOf(count);
        if (num >= 10000 && num < 100000000) {
            return Math.round((num / 10000) * 10) / 10f + "万";
        } else if (num >= 100000000) {
            return Math.round((num / 100000000) * 10) / 10f + "亿";
        } else {
            return count;
        }
    }

    public static String formatCountW(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        // From 10^4 up, one decimal plus "w": "12345" gives round(12.345) = 12, then "1.2w".
        // Smaller values keep the caller's text.
        float num = Float.valueOf(count);
        if (num >= 10000) {
            return Math.round((num / 10000) * 10) / 10f + "w";
        } else {
            return count;
        }
    }

    public static int[] getViewLocation(View view) {
        // Always returns four ints. Only the first two hold the screen x and y; the other two stay
        // 0. The array is replaced with length 4 before anything that can throw, so the catch can
        // write zeros into it. A null view gives [0, 0, 0, 0].
        int[] location = new int[0];
        try {
            location = new int[4];
            int[] screenLocation = new int[2];
            view.getLocationOnScreen(screenLocation);
            location[0] = screenLocation[0];
            location[1] = screenLocation[1];
            return location;
        } catch (Exception e) {
            e.printStackTrace();
            location[0] = 0;
            location[1] = 0;
            return location;
        }
    }

    /**
     * When the black-and-white flag is on, renders the view and all its children through a
     * zero-saturation color matrix on a hardware layer. When the flag is off, nothing is changed
     * and an earlier filter is not removed.
     */
    public static void setGrayscale(View bottomView) {
        if(bottomView != null && BesApplication.getInstance().isBlackWhite()) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            bottomView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    // 先放偶数位的元素，再放奇数位的元素
    public static List<HomeAreaItemVosItemBean> splitEvenOddItems(List<HomeAreaItemVosItemBean> list) {
        List<HomeAreaItemVosItemBean> evenItems = new ArrayList<>();
        List<HomeAreaItemVosItemBean> oddItems = new ArrayList<>();
        // Items at even indices go first, in order, followed by items at odd indices: [a, b, c, d,
        // e] gives [a, c, e, b, d].
        for (int i = 0; i < list.size(); i++) {
            if (i % 2 == 0) {
                evenItems.add(list.get(i));
            } else {
                oddItems.add(list.get(i));
            }
        }
        List<HomeAreaItemVosItemBean> result = new ArrayList<>();
        result.addAll(evenItems);
        result.addAll(oddItems);
        return result;
    }

    public static void applyCornerMark(TextView tv, CornerMarkVo cornerMark, float round) {
        try {
            // The label is hidden when there is no mark or no name, and also, below, when any of
            // the two background colors or the text color is missing.
            if (cornerMark == null || TextUtils.isEmpty(cornerMark.getCornerMarkName())) {
                tv.setVisibility(View.GONE);
            } else {
                if ((!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor()) && !TextUtils.isEmpty(cornerMark.getBackgroundRightColor()) && !TextUtils.isEmpty(cornerMark.getNameColor()))) {
                    int opacity = cornerMark.getOpacity();
                    String leftColor = "", rightColor = "";
                    // An opacity of 0 means the colors are used as given. Any other value is
                    // treated as a percentage and turned into an alpha prefix by
                    // applyOpacityToColor. Any exception is printed and leaves the label's
                    // visibility as it was.
                    if (opacity != 0) {
                        leftColor = applyOpacityToColor(opacity, cornerMark.getBackgroundLeftColor()).trim();
                        rightColor = applyOpacityToColor(opacity, cornerMark.getBackgroundRightColor()).trim();
                    } else {
                        leftColor = cornerMark.getBackgroundLeftColor().trim();
                        rightColor = cornerMark.getBackgroundRightColor().trim();
                    }
                    GradientUtil.applyTopCornerGradient(leftColor, rightColor, cornerMark.getNameColor(), cornerMark.getCornerMarkName(), round, tv);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyCornerMarkMarginB(TextView tv, CornerMarkVo cornerMark, float round) {
        try {
            // Margins come from PositionVo in dp. Each fraction is cut to an int before dp2px, and
            // the right and bottom margins are set to 0. If the layout params are not
            // MarginLayoutParams, the cast throws, and the catch also skips the visibility steps
            // below.
            if (cornerMark != null && cornerMark.getPositionVo() != null) {
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) tv.getLayoutParams());
                int leftDis = (int) cornerMark.getPositionVo().getLeftDis();
                int topDis = (int) cornerMark.getPositionVo().getTopDis();

                params.setMargins(DensityUtil2.dp2px(leftDis), DensityUtil2.dp2px(topDis), 0, 0);
            }
            if (cornerMark == null || TextUtils.isEmpty(cornerMark.getCornerMarkName())) {
                tv.setVisibility(View.GONE);
            } else {
                if ((!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor()) && !TextUtils.isEmpty(cornerMark.getBackgroundRightColor()) && !TextUtils.isEmpty(cornerMark.getNameColor()))) {
                    int opacity = cornerMark.getOpacity();
                    String leftColor = "", rightColor = "";
                    if (opacity != 0) {
                        leftColor = applyOpacityToColor(opacity, cornerMark.getBackgroundLeftColor()).trim();
                        rightColor = applyOpacityToColor(opacity, cornerMark.getBackgroundRightColor()).trim();
                    } else {
                        leftColor = cornerMark.getBackgroundLeftColor().trim();
                        rightColor = cornerMark.getBackgroundRightColor().trim();
                    }
                    // Differs from applyCornerMark only in the margin step above and in using
                    // GradientUtil.applyRoundedGradient.
                    GradientUtil.applyRoundedGradient(leftColor, rightColor, cornerMark.getNameColor(), cornerMark.getCornerMarkName(), round, tv);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyCornerMarkMarginC(TextView tv, CornerMarkVo cornerMark, float round) {
        try {
            if (cornerMark != null && cornerMark.getPositionVo() != null) {
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) tv.getLayoutParams());
                int leftDis = (int) cornerMark.getPositionVo().getLeftDis();
                int topDis = (int) cornerMark.getPositionVo().getTopDis();

                // Same margin rule as applyCornerMarkMarginB. Only the gradient helper differs,
                // here applyBottomTopGradient.
                params.setMargins(DensityUtil2.dp2px(leftDis), DensityUtil2.dp2px(topDis), 0, 0);
            }
            if (cornerMark == null || TextUtils.isEmpty(cornerMark.getCornerMarkName())) {
                tv.setVisibility(View.GONE);
            } else {
                if ((!TextUtils.isEmpty(cornerMark.getBackgroundLeftColor()) && !TextUtils.isEmpty(cornerMark.getBackgroundRightColor()) && !TextUtils.isEmpty(cornerMark.getNameColor()))) {
                    int opacity = cornerMark.getOpacity();
                    String leftColor = "", rightColor = "";
                    if (opacity != 0) {
                        leftColor = applyOpacityToColor(opacity, cornerMark.getBackgroundLeftColor()).trim();
                        rightColor = applyOpacityToColor(opacity, cornerMark.getBackgroundRightColor()).trim();
                    } else {
                        leftColor = cornerMark.getBackgroundLeftColor().trim();
                        rightColor = cornerMark.getBackgroundRightColor().trim();
                    }
                    GradientUtil.applyBottomTopGradient(leftColor, rightColor, cornerMark.getNameColor(), cornerMark.getCornerMarkName(), round, tv);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAspectRatioHeight(View imageView, String desiredWidth, String desiredHeight, int dp) {
        try {
            if (!TextUtils.isEmpty(desiredWidth) && !TextUtils.isEmpty(desiredHeight)) {
                // The dp argument is subtracted from AppConfig.screenWidth as given, with no unit
                // conversion.
                float width = AppConfig.screenWidth - dp;

                if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Height is the available width times desiredWidth divided by desiredHeight:
                    // with 1040 and "4","3" that gives 1386. Width becomes MATCH_PARENT. The same
                    // step is repeated for each of the three layout types. Params of any other
                    // type are left unchanged, and text that is not a number is caught.
                    layoutParams.height = (int) ((int) width * (Float.parseFloat(desiredWidth) / Float.parseFloat(desiredHeight)));
                    imageView.setLayoutParams(layoutParams);
                } else if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) ((int) width * (Float.parseFloat(desiredWidth) / Float.parseFloat(desiredHeight)));
                    imageView.setLayoutParams(layoutParams);
                } else if (imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) ((int) width * (Float.parseFloat(desiredWidth) / Float.parseFloat(desiredHeight)));
                    imageView.setLayoutParams(layoutParams);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static String applyOpacityToColor(int opacity, String color) {
        try {

            Log.e("hex", opacity + "---");
            // Treats opacity as a percentage and turns it into two uppercase hex digits: 50 gives
            // round(127.5) = 128, so "80"; 5 gives 13, so "D", padded to "0D".
            int alpha = Math.round(opacity / 100f * 255);
            String hex = Integer.toHexString(alpha).toUpperCase();
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            if (!TextUtils.isEmpty(color)) {
                // A color containing "#" gets the alpha inserted after its first character, so
                // "#FF0000" with 50 gives "#80FF0000". Without "#" the result is "#" + alpha +
                // color, which is the same text. Empty input and any exception give "#000000".
                if (color.contains("#")) {
                    StringBuilder stringBuilder = new StringBuilder(color);
                    stringBuilder.insert(1, hex);
                    Log.e("hex", "" + stringBuilder.toString());
                    return stringBuilder.toString();
                } else {
                    Log.e("hex", "#" + hex + color);
                    return "#" + hex + color;
                }

            } else {
                return "#000000";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "#000000";
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. It returns null for a null
     * context, an empty key, no meta-data bundle, a missing key, or a value stored as another
     * type.
     */
    public static String getMetaDataString(Context context, String key) {
        String value = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info != null) {
                    if (info.metaData != null) {
                        value = info.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the manufacturer string of the last browser info whose extras carry one, so later entries
     * overwrite earlier ones. A key missing from that JSON throws JSONException and gives "".
     */
    public static String getManufacturerExtra(LelinkServiceInfo info,String key) {
        String extra ="";
        try {
            for (Map.Entry<Integer, BrowserInfo> entry : info.getBrowserInfos().entrySet()) {
                // Only a non-empty "manufacturer" entry counts. Each match replaces the one
                // before, so the result depends on the map's iteration order.
                if (entry.getValue().getExtras() != null && !TextUtils.isEmpty(entry.getValue().getExtras().get("manufacturer"))) {
                    extra = (String) entry.getValue().getExtras().get("manufacturer");
                    Log.e("LelinkServiceInfo",extra+"--");

                }
            }
            String value ="";
            if(!TextUtils.isEmpty(extra)){
                JSONObject jsonObject = new JSONObject(extra);
                // get() throws JSONException for a missing key, and toString() turns numbers and
                // booleans into text.
                value = jsonObject.get(key).toString();
                Log.e("LelinkServiceInfo","value:"+"--"+value);

            }
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * fetchKlsmInfo passes true only after the fetched info has been saved through CastManager;
     * every other outcome passes false.
     */
    public interface AuthCallback {
        void onFinished(boolean bool);
    }

    // 拉取klsm信息
    public static void fetchKlsmInfo(final AuthCallback callback) {
        //如果不是登录状态
        if (!BesApplication.getInstance().isUserLogin()) {
            //将本地存储清除
            AppConfig.store.putString("klsmInfo", "");
            // Clearing the time to 0 makes the first call after the next login fetch again instead
            // of using the cache.
            AppConfig.store.putLong("klsmInfoTime", 0);
            if (callback != null) callback.onFinished(false);
            return;
        }
        //一分钟内已拉取过且本地有信息时不再拉取
        long curTiem = System.currentTimeMillis();
        // A fetch is skipped only when a time is stored, it is under 60000 ms old and stored info
        // exists. A skip reports false, the same value a failure gives, so callers cannot tell a
        // skip from a failure.
        if (AppConfig.store.getLong("klsmInfoTime", 0) > 0 && curTiem - AppConfig.store.getLong("klsmInfoTime", 0) < 60000 &&
                !TextUtils.isEmpty(AppConfig.store.getString("klsmInfo"))) {
            if (callback != null) callback.onFinished(false);
            return;
        }
        //保存上次拉取时间
        AppConfig.store.putLong("klsmInfoTime", curTiem);
        Map<String, Object> tempMap = new HashMap<>();
        ApiRequest.request(false,
                "https://api.service.example/cms/api/authCode/getKLSMAuthCode", tempMap, new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {

                        try {
                            Entity<KlsmBean> info = KlsmBean.parse(json);

                            Entity<User> user = BesApplication.getInstance().getUserEntity();

                            // When a user entity is also present, its id and token are written as
                            // JSON, encrypted with AesUtil2 and attached as auth data before
                            // saving. Without a user, the info is saved without that field.
                            if (null != user && null != info && null != info.dt) {
                                Map<String, Object> tempMap = new HashMap<>();
                                tempMap.put("id", user.dt.id);
                                tempMap.put("token", user.dt.token);
                                String userJson = JsonUtils.toJson(tempMap);
                                String str = AesUtil2.encrypt(userJson);
                                info.dt.setAuthData(str);
                            }

                            if (null != info && info.dt != null) {
                                //保存klsm信息
                                CastManager.getInstance().saveKlsmInfo(JsonUtils.toJson(info.dt));
                                if (callback != null) callback.onFinished(true);
                            } else {
                                if (callback != null) callback.onFinished(false);
                            }
                        } catch (Exception e) {
                            // An exception while parsing or saving is printed, and the callback is
                            // not called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (callback != null) callback.onFinished(false);
                    }
                });
    }


    /**
     * fetchAdSdkId passes an empty string on every failure path, so "" means no id.
     */
    public interface SdkIdCallback {
        void onSdkIdReceived(String androidThirdSdkId);
    }


    public static void fetchAdSdkId(final SdkIdCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Fixed query for page 0 with up to 10 entries, sceneType 2 and source 1. Only the first
        // scene returned is used.
        map.put("limit", 10);
        map.put("page", 0);
        map.put("sceneType", 2);
        map.put("source", 1);
        ApiRequest.request(false,
                "https://api.service.example/cms/api/advertise/project/advertise/scene", map,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            Entity<List<SceneBean>> res = SceneBean.parse(json);

                            if (res == null || CollectionUtils.isEmpty(res.dt)) {
                                if (callback != null) callback.onSdkIdReceived("");
                                return;
                            }
                            if (callback != null) {
                                // The id comes from the first scene in the list; the other entries
                                // are ignored.
                                callback.onSdkIdReceived(res.dt.get(0).getAndroidThirdSdkId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onSdkIdReceived("");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (callback != null) callback.onSdkIdReceived("");
                    }
                });
    }

    public static int getAutoRotateSetting() {
        int flag = 0;
        try {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on and 0 when it is off. Any
            // Throwable, such as a missing CastManager context or setting, leaves the result at 0.
            flag = Settings.System.getInt(CastManager.getInstance().getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void openAppSettings(final Context ctx) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above opens this package's app-details page through the
        // APPLICATION_DETAILS_SETTINGS action. The else branch, aimed at older releases, opens the
        // settings app's InstalledAppDetails screen directly instead.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    ctx.getPackageName());
        }

        ctx.startActivity(intent);
    }

    public static boolean shouldShowScenePopup(int sceneId, String vipId) {
        // 获取今天日期
        String today = formatDate(System.currentTimeMillis());
        // 选择对应的存储值
        String storedDate = "";
        // Each sceneId is matched in order against CastManager's four scene fields, which pick the
        // stored day to compare. If two fields hold the same value, the first one wins. An unknown
        // scene leaves storedDate empty, which returns true.
        if (sceneId == CastManager.getInstance().sceneBanner) {
            storedDate = BesApplication.getInstance().getSceneInterestPopUp();
        } else if (sceneId == CastManager.getInstance().sceneSplash) {
            storedDate = BesApplication.getInstance().getSceneUserCenterPopUp();
        } else if (sceneId == CastManager.getInstance().sceneTopBar) {
            storedDate = BesApplication.getInstance().getSceneSportZoneMiddlePopUp();
        } else if (sceneId == CastManager.getInstance().sceneCard) {
            storedDate = BesApplication.getInstance().getVipInfo(vipId);
        }

        // 任一为空时返回 true
        if (TextUtils.isEmpty(today) || TextUtils.isEmpty(storedDate)) {
            // True when either date is empty or the stored day is today. Only a stored day that
            // differs from today makes the method write today under the scene's key and return
            // false. The card scene keys its date as "vip" plus vipId.
            return true;
        }
        // 存储值就是今天时返回 true
        if (today.equals(storedDate)) {
            return true;
        }

        // 否则更新存储值为今天
        if (sceneId == CastManager.getInstance().sceneBanner) {
            AppConfig.store.putString("SCENE_INTEREST_POP_UP", today);
        } else if (sceneId == CastManager.getInstance().sceneSplash) {
            AppConfig.store.putString("SCENE_USER_CENTER_POP_UP", today);
        } else if (sceneId == CastManager.getInstance().sceneTopBar) {
            AppConfig.store.putString("SCENE_SPORT_ZONE_MIDDLE_POP_UP", today);
        } else if (sceneId == CastManager.getInstance().sceneCard) {
            AppConfig.store.putString("vip" + vipId, today);
        }
        return false;
    }

    public static boolean isSpecialTagShownToday(String tagId) {
        // 获取今天日期
        String today = formatDate(System.currentTimeMillis());

        if(!TextUtils.isEmpty(BesApplication.getInstance().getSceneSearch())) {
            // SceneSearch holds a JSON object that maps tag ids to date strings. A missing tag, or
            // no JSON at all, gives false.
            Map<String, String> map = JsonUtils.fromJson(BesApplication.getInstance().getSceneSearch(), Map.class);
            // 选择对应的存储值
            String storedDate = map.get(tagId);

            if (TextUtils.isEmpty(storedDate)) {
                return false;
            }

            // storedDate is non-empty here, so this is true only when formatDate failed and
            // returned "". Otherwise the result is true exactly when the tag's stored date equals
            // today.
            if (TextUtils.isEmpty(today) || TextUtils.isEmpty(storedDate)) {
                return true;
            }
            if (today.equals(storedDate)) {
                return true;
            }
            return false;

        }

        return false;
    }

    /**
     * For a guest while CastManager's hasLocalAd flag is unset, it sets the flag, shows the login
     * dialog and returns false. In every other case it returns the inverse of the flag. A
     * signed-in user gets true only while the flag is unset, and once the flag is set every
     * caller, signed in or not, gets false.
     */
    public static boolean checkLoginAndShow(FragmentManager fragmentManager, LoginDialogFragment.LoginResultListener listener) {
        if (!BesApplication.getInstance().isUserLogin() && !CastManager.getInstance().hasLocalAd()) {
            Log.e("dsds","111");
            CastManager.getInstance().setHasLocalAd(true);
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.setOnLoginedListener(listener);
            loginDialogFragment.show(fragmentManager, "login");
            return false;
        }
        Log.e("dsds","222");
        return !CastManager.getInstance().hasLocalAd();
    }

    /**
     * True for a logged-in user, as its callers expect (they go on only when it is true). Otherwise,
     * while the hasLocalAd flag is unset, it sets the flag and shows the login dialog; a guest always
     * gets false.
     */
    public static boolean checkLoginOrShow(FragmentManager fragmentManager, LoginDialogFragment.LoginResultListener listener) {
        if (BesApplication.getInstance().isUserLogin()) {
            return true;
        }
        // Setting the flag before showing means the login dialog appears at most once while the
        // flag stays set; later guest calls fall through to false.
        if (!CastManager.getInstance().hasLocalAd()) {
            Log.e("dsds", "111");
            CastManager.getInstance().setHasLocalAd(true);
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.setOnLoginedListener(listener);
            loginDialogFragment.show(fragmentManager, "login");
            return false;
        }
        Log.e("dsds", "222");
        return !CastManager.getInstance().hasLocalAd();
    }

    public static String getJumpTypeName(int jumpType) {
        // Turns a numeric jump type into its display label. Several codes share one label: 27 and
        // 100, 9 and 26, and 23 and 34. Any unlisted code gives the string "0", not an empty
        // string.
        String jumpName;
        switch (jumpType) {
            case 27: // 小程序
            case 100:
                jumpName = "小程序";
                break;
            case 1: // 单片视频
                jumpName = "单片视频";
                break;
            case 2: // 剧集
                jumpName = "剧集";
                break;
            case 9:  // H5
            case 26: // H5
                jumpName = "H5";
                break;
            case 3: // 好玩日历
                jumpName = "好玩日历";
                break;
            case 11: // 独立直播
                jumpName = "独立直播";
                break;
            case 12: // 推荐频道
                jumpName = "推荐频道";
                break;
            case 13: // 电视
                jumpName = "电视";
                break;
            case 14: // 少儿首页
                jumpName = "少儿首页";
                break;
            case 15: // 教育
                jumpName = "教育首页";
                break;
            case 16: // 戏曲
                jumpName = "戏曲首页";
                break;
            case 17: // 金色学堂
                jumpName = "金色学堂首页";
                break;
            case 18: // B+商城
                jumpName = "B+商城";
                break;
            case 19: // 直播间
                jumpName = "直播间";
                break;
            case 20: // 沉浸式
                jumpName = "沉浸式";
                break;
            case 21: // 专辑
                jumpName = "专辑";
                break;
            case 22: // IP详情页
                jumpName = "IP详情页";
                break;
            case 57: // 景点
                jumpName = "景点";
                break;
            case 23: // 我的订阅
                jumpName = "我的订阅";
                break;
            case 25: // 体育直播
                jumpName = "体育直播间";
                break;
            case 28: // 竖屏直播间
                jumpName = "竖屏直播间";
                break;
            case 31: // 影库
                jumpName = "影库";
                break;
            case 32: // 我的收藏
                jumpName = "我的收藏";
                break;
            case 33: // 我的下载
                jumpName = "我的下载";
                break;
            case 34: // 我的订阅
                jumpName = "我的订阅";
                break;
            case 35: // 扫码
                jumpName = "扫码";
                break;
            case 36: // 订单
                jumpName = "订单";
                break;
            case 41: // ott详情
                jumpName = "OTT剧集详情页";
                break;
            case 58: // 演出
                jumpName = "演出";
                break;
            case 44: // 体育节目单
                jumpName = "体育节目单";
                break;
            case 47: // H5卡里司马
                jumpName = "H5卡里司马";
                break;
            case 48: // H5播麦
                jumpName = "H5播麦";
                break;
            case 49: // NBA
                jumpName = "NBA";
                break;
            case 50: // 美食
                jumpName = "美食";
                break;
            case 51: // 亲子
                jumpName = "亲子";
                break;
            case 52: // 健康
                jumpName = "健康";
                break;
            case 53: // 图文详情页面
                jumpName = "图文详情页面";
                break;
            case 54: // 频道
                jumpName = "频道";
                break;
            case 55: // 双排自由
                jumpName = "双排自由";
                break;
            case 46: // vip订购
                jumpName = "vip订购";
                break;
            default:
                jumpName = "0";
                break;

        }
        return jumpName;
    }

    /* ---- the names the screens call these helpers by ---- */

    public static String formatCount(double count) {
        // Same thresholds and units as formatLargeNumber.
        return formatLargeNumber(count);
    }

    /** A count given as text; text that is not a number gives "0". */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            // Whitespace is trimmed before parsing: " 12345 " gives 1.2345, shown as "1.23万".
            return formatLargeNumber(Double.parseDouble(count.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /** True for a tap too soon after the last one (its callers return when it is true). */
    public static boolean isFastClick(Context context) {
        // The inverse of passesClickInterval. Like every alias, it still stamps the shared
        // timestamp.
        return !passesClickInterval();
    }

    /**
     * This and the four aliases below all forward to passesClickInterval, and they share
     * lastClickTime. Checking the same tap twice through any two of them makes the second call
     * fail.
     */
    public static boolean canClick() {
        return passesClickInterval();
    }

    public static boolean isClickable() {
        return passesClickInterval();
    }

    public static boolean isNotFastClick() {
        return passesClickInterval();
    }

    public static boolean isClickAllowed() {
        return passesClickInterval();
    }

    public static boolean isValidClick() {
        return passesClickInterval();
    }

    /** Whether one of this app's processes is in the foreground. */
    public static boolean isAppForeground() {
        // Uses CastManager's stored context; when it or the ActivityManager data is missing, the
        // answer is false.
        Context context = CastManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // startsWith also matches this package's extra processes named "<package>:<suffix>",
            // so any of them being in the foreground counts.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the top activity is showing in picture-in-picture. */
    public static boolean isPipActive() {
        Activity top = ActivityStack.getTopActivity();
        // The API check runs before isInPictureInPictureMode, which exists only from API 24. A
        // missing top activity gives false.
        return top != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && top.isInPictureInPictureMode();
    }

    public static int[] getLocationOnScreen(View view) {
        // Same four-int array as getViewLocation, with the screen x and y in the first two slots.
        return getViewLocation(view);
    }

    public static int getAutoRotateState() {
        // This and the three methods below all return getAutoRotateSetting's value: 1 when on, 0
        // when off or on failure.
        return getAutoRotateSetting();
    }

    public static int getAutoRotate() {
        return getAutoRotateSetting();
    }

    public static int getRotateState() {
        return getAutoRotateSetting();
    }

    public static int getRotationSetting() {
        return getAutoRotateSetting();
    }

    public static String addSkinModeParam(String url) {
        // Gives the same result as addSkinModeParamCopy: each adds skin_mode through one of two
        // identical helpers.
        return appendSkinModeParam(url);
    }

    public static String addSkinModeParamCopy(String url) {
        return appendSkinMode(url);
    }

    public static List<HomeAreaItemVosItemBean> interleaveEvenOdd(List<HomeAreaItemVosItemBean> list) {
        // Despite its name, it groups rather than interleaves: [a, b, c, d] gives [a, c, b, d].
        return splitEvenOddItems(list);
    }

    public static String getMetaData(Context context, String key) {
        return getMetaDataString(context, key);
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaDataString(context, key);
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAppInstalled(String packageName) {
        // Uses CastManager's context, so it must be set or the PackageManager call fails.
        return isPackageInstalled(CastManager.getInstance().getContext(), packageName);
    }

    public static String getAppPackageName() {
        // Needs CastManager's context to be set; there is no null check.
        return CastManager.getInstance().getContext().getPackageName();
    }

    public static int getVersionCode() {
        Context context = CastManager.getInstance().getContext();
        try {
            // A package that cannot be found gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName() {
        Context context = CastManager.getInstance().getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null name and a package that cannot be found both give "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Tablets: the smallest screen side is 600 dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * In teenager mode downloads, ads and other adult features are closed: tells the user so and
     * returns true. Otherwise returns false and the caller goes on.
     */
    public static boolean checkTeenageLimit(Context context) {
        if (BesApplication.getInstance().isTeenagers()) {
            // The toast is skipped when context is null, but the method still returns true.
            if (context != null) {
                android.widget.Toast.makeText(context, "青少年模式下无法使用该功能", android.widget.Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    public static boolean isRestricted(Context context) {
        return checkTeenageLimit(context);
    }

    public static boolean interceptClick(Context context) {
        return checkTeenageLimit(context);
    }

    /** Downloads need a signed-in user: opens the login screen and returns true when there is none. */
    public static boolean needLogin(Activity activity) {
        // The teenager check comes first, so in teenager mode it shows the toast, returns true and
        // never shows the login dialog.
        if (checkTeenageLimit(activity)) {
            return true;
        }
        if (!BesApplication.getInstance().isUserLogin()) {
            // A guest whose activity is not a FragmentActivity gets true with no dialog shown.
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                showLoginDialog(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), null);
            }
            return true;
        }
        return false;
    }

    /** Casting is closed in teenager mode. */
    public static boolean isCastEnabled() {
        return !BesApplication.getInstance().isTeenagers();
    }

    /** Danmaku (bullet comments) are not shown in teenager mode. */
    public static boolean canShowDanmaku() {
        return !BesApplication.getInstance().isTeenagers();
    }

    /** Pop-ups are allowed once per calendar day. */
    public static boolean isDialogAllowed() {
        // Uses "yyyyMMdd" with Locale.US and its own key, separate from formatDate's text. The
        // first call on a day stores the day and returns true; later calls that day return false.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
        if (today.equals(AppConfig.store.getString("dialog_allowed_day", ""))) {
            return false;
        }
        AppConfig.store.putString("dialog_allowed_day", today);
        return true;
    }

    /** The app came back from the background: the flag that asks for a fresh start is cleared. */
    public static void refreshBackground() {
        AppConfig.store.putBoolean("isBackground", false);
    }

    /** Closes every screen and ends the process. */
    public static void exitApp() {
        ActivityStack.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void showLoginDialog(FragmentManager fragmentManager, LoginDialogFragment.LoginResultListener listener) {
        // A null manager returns without a dialog; the listener is optional. The dialog is tagged
        // "login", and show() commits a fragment transaction, so it has to run before the host
        // saves its state.
        if (fragmentManager == null) {
            return;
        }
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        if (listener != null) {
            loginDialogFragment.setOnLoginedListener(listener);
        }
        loginDialogFragment.show(fragmentManager, "login");
    }

    public static void showLogin(FragmentManager fragmentManager, LoginDialogFragment.LoginResultListener listener) {
        // Forwards unchanged to showLoginDialog, null checks included.
        showLoginDialog(fragmentManager, listener);
    }

    /**
     * Opens a WeChat mini program given as "originalId" or "originalId?page/path": the part before
     * the first "?" is the program, the rest the page.
     */
    public static void openMiniProgramUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Splits at the first "?": "abc?pages/index" gives program "abc" and path "pages/index".
        // With no "?", the path is "", and openMiniProgram then leaves it unset.
        int q = url.indexOf('?');
        String userName = q < 0 ? url : url.substring(0, q);
        String path = q < 0 ? "" : url.substring(q + 1);
        openMiniProgram(context, userName, path);
    }

    /**
     * checkFloatPermission calls this only when overlay drawing is already allowed.
     */
    public interface OnGrantedListener {
        void onGranted();
    }

    /** Runs the listener when the app may draw over other apps; otherwise opens that setting. */
    public static void checkFloatPermission(Activity activity, OnGrantedListener listener) {
        if (activity == null) {
            return;
        }
        // Below API 23 overlay permission is granted at install time, so the listener runs at
        // once. Otherwise, when permission is missing, the settings page opens and the listener is
        // not called here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            if (listener != null) listener.onGranted();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /** Asks whether to go back to the video playing in the floating window. */
    public static void showFloatReturnDialog(Activity activity, final OnConfirmListener listener) {
        // A null or finishing activity shows nothing, so a dialog is not attached to a window that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否返回小窗播放的视频？")
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
