/*
 * Static helpers for the SDK. They cover device facts (tablet size, screen resolution,
 * orientation, network state), conversion of streams to strings, bytes or bitmaps, hex SHA-1
 * digests, bitmap shrinking bounded by the screen, expiry of cache files whose names begin with a
 * timestamp, and launching dial, mail and SMS intents or a location-permission dialog. The only
 * mutable static state is a cached package name and one shared Random. getBitmap reads
 * MplusManager's rotation flag to decide how screen dimensions are taken, and SHA1 depends on
 * toHexString and its lowercase digit table. Most failures become defaults such as "", null, 0 or
 * false instead of exceptions.
 */
package cn.com.qualezo.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.GeolocationPermissions;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MUtils {
    /**
     * Cache for getPackName. Empty means not yet looked up, and it stays empty after a failed
     * lookup, so the next call tries again.
     */
    private static String PackName = "";
    /**
     * One instance is shared by every getRandomInt call instead of a new one being created per
     * call.
     */
    private static Random random = new Random();
    /**
     * Returns "1" when the physical diagonal is at least 6 inches, otherwise "0". Each side is
     * pixels divided by dpi, and the sides are combined by Pythagoras. Example: 1080x1920 pixels
     * at 440 dpi gives about 2.45 and 4.36 inches, a diagonal near 5.0, so the result is "0".
     */
    public static String getIsPad(Context context) {
        boolean isTablet = false;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches >= 6.0) {
            isTablet = true;
        }
        if (isTablet) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Returns the cached value when set. Otherwise it asks the PackageManager for the context's
     * own package and caches the result. On NameNotFoundException the cache stays empty and "" is
     * returned.
     */
    public static String getPackName(Context context) {
        if(!TextUtils.isEmpty(PackName)){
            return PackName;
        }else{
            try {
                PackName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                return PackName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return PackName;
    }

    /**
     * 获取[0,10000)之间的随机数
     */
    public static int getRandomInt() {
        // Yields 0..9999. 0 is also returned when nextInt throws, so a 0 does not by itself signal
        // a failure.
        try {
            return random.nextInt(10000);
        } catch (Exception e) {
            MLogUtil.addErrorLog(e.getMessage());
        }
        return 0;
    }

    /**
     * 通过SHA1获取字符串.
     * 
     * @param content
     *            要转换成sha1的字符串
     */
    public static String SHA1(final String content) {
        // Hashes the string's bytes in the platform default charset and returns 40 lowercase hex
        // characters. "" comes back only if the SHA-1 algorithm is unavailable.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(content.getBytes());
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将多个String字符串连接成一个
     * 
     * @param values
     *            数组
     */
    public static String concatString(Object... values) {
        // Appends each value through its string form with no separator, so a null element becomes
        // the text "null". getResolution builds strings such as "1080x1920" this way.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * 将文件输入流转化成String
     * 
     * @return String
     */
    public static String convertStreamToString(final InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            // Decodes with the platform default charset in chunks of up to 1000 chars until read
            // returns -1.
            InputStreamReader InputStreamReader = new InputStreamReader(inputStream);
            char[] b = new char[1000];
            int offset = 0;
            while ((offset = InputStreamReader.read(b)) > -1) {
                sb.append(b, 0, offset);
            }
        } catch (IOException e) {
            MLogUtil.addErrorLog("convertStreamToString:" + e.toString());
        } finally {
            // The input stream is closed here whether reading succeeded or not, so the caller must
            // not reuse it. Text read before an IOException is still returned.
            closeStream(inputStream);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 将输入流转换为String
     * 
     * @return String
     */
    public static String convertStreamToString(final InputStream inputStream, final boolean requireDiscard) {
        // Collects every byte first and decodes them once with the default charset, so a multibyte
        // character split across two 4096-byte reads stays intact. Unlike the one-argument
        // overload, this does not close the stream. After an IOException the bytes read so far are
        // still decoded and returned.
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[4096];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                bos.write(b, 0, n);
            }
        } catch (IOException e) {
            MLogUtil.addErrorLog("convertStreamToString:" + e.toString());
        }
        sb.append(new String(bos.toByteArray()));
        return sb.toString();
    }

    /**
     * 从InputStream中获取字节码
     * 
     * @return byte[]
     * @throws IOException
     */
    public static byte[] convertStreamToByte(final InputStream inputStream) throws IOException {
        // Reads the whole stream in 1 KB chunks and closes the input only on success. An
        // IOException from read propagates and leaves the stream open.
        ByteArrayOutputStream msteam = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = inputStream.read(b)) != -1) {
            msteam.write(b, 0, n);
        }
        byte[] retuB = msteam.toByteArray();
        inputStream.close();
        msteam.flush();
        msteam.close();
        return retuB;
    }

    /**
     * 将输入流转换为Bitmap
     * 
     * @return Bitmap
     * @throws NullPointerException
     * @throws IOException
     */
    public static Bitmap convertStreamToBitmap(final InputStream inputSteam) throws NullPointerException, IOException {
        // Decodes the full image, not just its bounds, as ARGB_8888. BitmapFactory returns null
        // instead of throwing when the data is not a decodable image, and the stream is left open
        // for the caller.
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeStream(inputSteam, null, opts);
        int width = opts.outWidth;
        int hight = opts.outHeight;
        return bitmap;
    }

    /**
     * 将字节码转换为Bitmap
     * 
     * @return Bitmap
     */
    public static Bitmap convertByteArrayTobitmap(final byte[] source) {
        // Returns null when decoding fails. Any exception is swallowed, including the
        // NullPointerException from reading the length of a null array.
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeByteArray(source, 0, source.length);
        } catch (Exception e) {

        }
        return bm;
    }

    /**
     * 关闭输出流
     */
    public static void closeStream(final OutputStream outStream) {
        // Flushes before closing. A failure in either step is ignored, and a null stream does
        // nothing.
        if (outStream != null) {
            try {
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 关闭输入流
     */
    public static void closeStream(final InputStream inStream) {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 按比例放大图片
     * 
     * @param origin
     *            原图
     * @param ratio
     *            比例
     * @return 新的bitmap
     */
    public static Bitmap big(final Bitmap origin, final float ratio) {
        // Scales both axes by the same ratio with filtering, then recycles the source, so the
        // caller must not touch origin afterwards. Example: 200x100 at ratio 1.5 gives 300x150.
        if (origin == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(ratio, ratio);
        Bitmap newnBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, true);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newnBM;
    }

    /**
     * Shrinks bmp to fit both the screen and the optional maxWidth/maxHeigt caps (zero or less
     * means no cap), keeping its aspect ratio. It never enlarges, because each target side starts
     * at or below the bitmap's own side.
     */
    public static Bitmap getBitmap(Context context, Bitmap bmp, int maxWidth, int maxHeigt) {
        int screenWidth;
        int screenHeight;
        android.content.res.Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // When rotation is tied to the screen, the current orientation's dimensions are used.
        // Otherwise the shorter side is always taken as the width, as in portrait.
        if (MplusManager.isRelateScreenRotate()) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            // 兼容屏幕旋转时, 广告也会随着旋转
            if (dm.widthPixels >= dm.heightPixels) {
                screenWidth = dm.heightPixels;
                screenHeight = dm.widthPixels;
            } else {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }
        }

        int initialBitmapWidth = bmp.getWidth();
        int initialBitmapHeight = bmp.getHeight();
        int newWidth = screenWidth >= initialBitmapWidth ? initialBitmapWidth : screenWidth;
        int newHeight = screenHeight >= initialBitmapHeight ? initialBitmapHeight : screenHeight;
        if (maxWidth > 0 && newWidth >= maxWidth) {
            newWidth = maxWidth;
        }

        if (maxHeigt > 0 && newHeight >= maxHeigt) {
            newHeight = maxHeigt;
        }

        // Works out the height implied by the chosen width at the bitmap's ratio, and the tighter
        // of the two limits wins. Example: a 2000x1000 bitmap on a 1080x1920 portrait screen with
        // no caps gives newWidth 1080, newHeight 1000 and reckonHeight 540, so the result is
        // 1080x540. Integer division truncates.
        int reckonHeight = newWidth * initialBitmapHeight / initialBitmapWidth;
        int reckonWidth;
        if (reckonHeight < newHeight) {
            newHeight = reckonHeight;
        } else {
            reckonWidth = newHeight * initialBitmapWidth / initialBitmapHeight;
            newWidth = reckonWidth;
        }

        Bitmap ret;
        // A new unfiltered bitmap is made only when the size changed, and the input is then
        // recycled. Otherwise the same object is returned, so callers must treat bmp as consumed
        // only in the first case.
        if (newHeight != initialBitmapHeight || newWidth != initialBitmapWidth) {
            ret = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
            if ((bmp != null) && (bmp.isRecycled() == false)) {
                bmp.recycle();
            }
        } else {
            ret = bmp;
        }
        return ret;
    }

    /**
     * 获取当前时间
     */
    public static String getNowTime(final String formatString) {
        // Formats the current moment with the given pattern in the default locale and time zone.
        // An invalid pattern makes the SimpleDateFormat constructor throw.
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        return sdf.format(now);
    }

    /**
     * 判断文件缓存是否超时.
     * 
     * 超时的设定为7天
     * 
     * @return 超时为true
     */
    public static boolean isCachedFileTimeout(final String fileName) {
        // A name whose leading timestamp cannot be parsed counts as expired.
        try {
            return isCachedFileTimeout(fileName, 7);
        } catch (ParseException e) {
            MLogUtil.addErrorLog("isCachedFileTimeout:" + e.toString());
            return true;
        }
    }

    /**
     * 判断文件缓存是否超时.
     * 
     * @param fileName
     *            文件名
     * @param overdueTime
     *            几天就超时,9代表9天超时
     * @throws ParseException
     */
    public static boolean isCachedFileTimeout(final String fileName, final int overdueTime) throws ParseException {
        // The name must begin with a 14-character yyyyMMddHHmmss timestamp, and shorter names
        // count as expired. The timestamp plus overdueTime calendar days is compared with now. For
        // example, a file stamped at noon with overdueTime 7 expires once noon seven days later
        // has passed.
        int dateFormatLength = "yyyyMMddHHmmss".length();
        if (fileName.length() < dateFormatLength) {
            return true;
        }
        String dateString = fileName.substring(0, dateFormatLength);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = dateFormat.parse(dateString);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, overdueTime);
        Date overdueDate = cal.getTime();
        Date nowDate = new Date();

        return overdueDate.before(nowDate);
    }

    /**
     * 将一个byte数组转换成string
     */
    public static String toHexString(final byte[] bytes) {
        // Each byte yields two lowercase hex digits, high nibble first. The masks stop sign
        // extension, so the byte -1 gives "ff" and the index stays within 0..15.
        StringBuilder ret = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * Lookup table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};

    /**
     * 获取sdcard缓存路径
     */
    public static String getSDCachePath(final Context context) {
        // Returns "" when external storage is not mounted. It also returns "" when
        // getExternalCacheDir yields null, because the resulting NullPointerException is caught
        // and logged.
        String path = "";
        try {
            // 判断SD卡是否可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File cacheDir = context.getExternalCacheDir();
                path = cacheDir.getAbsolutePath();

            }
        } catch (Exception e) {
            MLogUtil.addErrorLog(e.getMessage());
        }

        return path;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isSdCardExist() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false and is logged.
        boolean isExter = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isExter) {
            MLogUtil.addLog("SDCard is not exist");
        }
        return isExter;
    }

    public static boolean isNetworkConnected(final Context context) {
        // Without ACCESS_NETWORK_STATE the network is assumed to be up. With no active network
        // info the result is false.
        if (!MPermissionsChecker.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        // If context is null after the permission check passes, the network is also assumed to be
        // up.
        if (context != null) {
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // isAvailable, not isConnected, decides the answer.
                return mNetworkInfo.isAvailable();
            }
            return false;
        }
        return true;
    }

    /**
     * 判断是否是wifi的方法
     */
    public static boolean isWifi(final Context context) {
        // Unlike isNetworkConnected, a missing permission, a null context or no active network all
        // report false. Only an active network of TYPE_WIFI gives true.
        if (!MPermissionsChecker.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * 判断图片是否存在
     * 
     * @param id
     *            图片ID
     * @return true-存在,false-不存在
     */
    public static boolean isExists(final Resources resources, final int id) {
        // Resolving the name serves as the existence test, since it throws NotFoundException for
        // ids absent from these resources.
        try {
            resources.getResourceName(id);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * 获取JSONObject某个键的值
     * 
     * @param jsonObject
     *            json对象
     * @param key
     *            键
     * @return 值
     */
    public static String getJsonValue(final JSONObject jsonObject, final String key) {
        // A missing key yields "" instead of an exception, so callers cannot tell it apart from a
        // key whose value is empty.
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 设置图片
     * 
     * @param iv
     *            展示位置
     * @param mBitmap
     *            图片
     */
    public static void setSuitableBitmap(ImageView iv, Bitmap mBitmap) {
        try {
            // An OutOfMemoryError while setting the image is swallowed, so a failed display does
            // not crash the caller.
            iv.setImageBitmap(mBitmap);
        } catch (OutOfMemoryError e) {
        }

    }
    
    /**
     * 获取屏幕分辨率
     */
    public static String getResolution(Context context, boolean isForExpandData) {
        // With isForExpandData, width x height is reported in the current orientation. Otherwise
        // the shorter side comes first, so a 1920x1080 landscape screen is reported as
        // "1080x1920".
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        
        if(isForExpandData) {
            return MUtils.concatString(dm.widthPixels, "x", dm.heightPixels);
        }
        
        if (dm.widthPixels >= dm.heightPixels) {
            return MUtils.concatString(dm.heightPixels, "x", dm.widthPixels);
        } else {
            return MUtils.concatString(dm.widthPixels, "x", dm.heightPixels);
        }
    }
    
    
    public static int getOrientation(Context context) {
        // Maps only landscape and portrait. Any other configuration value comes back as
        // ORIENTATION_UNDEFINED.
        int ori = Configuration.ORIENTATION_UNDEFINED;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ori = Configuration.ORIENTATION_LANDSCAPE;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ori = Configuration.ORIENTATION_PORTRAIT;
        }
        return ori;
    }
    
    /**
     * 判断开发者是否允许转屏
     */
    public static boolean isUserAllowOrientation(Context context) {
        // A non-Activity context or a missing activity entry gives false. Rotation counts as
        // allowed only when the manifest orientation is unspecified or sensor; fixed, user,
        // fullSensor and other modes do not count.
        if(!(context instanceof Activity)) {
            return false;
        }
        
        boolean isAllow = false;
        try {
            ComponentName com = ((Activity) context).getComponentName();
            ActivityInfo info = ((Activity) context).getPackageManager().getActivityInfo(com,
                    PackageManager.GET_META_DATA);
            MLogUtil.addLog("config orientation = " + info.screenOrientation);
            if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                isAllow = true;
                MLogUtil.addLog("开发者允许转屏");
            } else {
                isAllow = false;
                MLogUtil.addLog("开发者不允许转屏");
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return isAllow;
    }
    
    public static void telTo(Context context, Uri url) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData( url);
        context.startActivity(intent);
    }
    
    public static void mailTo(Context context, String mailto) {
        // Parses a mailto: string and copies its to, subject, cc and body into a plain-text
        // ACTION_SEND. The single to and cc values are wrapped in one-element arrays, as the email
        // extras expect.
        MailTo mt = MailTo.parse(mailto);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        
        String[] tos = {mt.getTo()};
        
        intent.putExtra(Intent.EXTRA_EMAIL, tos);
        intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
        intent.putExtra(Intent.EXTRA_CC, new String[] {mt.getCc()});
        intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
     
        context.startActivity(intent);
    }
    
    public static void smsTo(Context context, String smsUri) {
        Uri url = null;
        try{
            url = Uri.parse(smsUri);  
            // First tries the SMS-compose intent with address and body extras. If anything in this
            // block throws, such as no activity handling the intent, it falls back to a plain VIEW
            // of the parsed URI in a new task.
            Intent intent = new Intent("android.intent.action.VIEW");  
            intent.setType("vnd.android-dir/mms-sms");  
            // This drops the scheme up to the first colon. For "sms:12345?body=hi", the
            // address is "12345" and the body is "hi", which is everything after the first "=".
            String mobile = smsUri.indexOf("?") > 0 ? smsUri.substring(smsUri.indexOf(":") + 1, smsUri.indexOf("?")) : smsUri.substring(smsUri.indexOf(":") + 1);  
            String text = smsUri.indexOf("=") > 0 ? smsUri.substring(smsUri.indexOf("=") + 1) : "";  
            intent.putExtra("address", mobile);  
            intent.putExtra("sms_body", text);  
            context.startActivity(intent);  
        } catch(Exception e) {
            // If Uri.parse itself failed, url is still null and nothing is launched.
            if(url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);  
        }
        
    }

    /** Asks the user whether the page at origin may use the location; the answer goes to callback. */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled by back or outside taps, so the user must pick a button.
        // The last invoke argument, false, means the decision is not retained for later requests.
        new AlertDialog.Builder(context).setTitle(origin)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
