/*
 * Wraps native HLS proxy sessions: each instance pairs a session id with a native handle and
 * forwards its proxy, download, report and tslog calls to HlsNative with that handle. The first
 * create call or getFileCacheDir runs a one-time global setup that prepares the cache directory,
 * hands it to the native layer and installs one callback object in JniCallbacks. Native events
 * arrive keyed by session id, and that callback looks the proxy up in the shared static registry
 * gProxyList and relays the event to the proxy's listener. A proxy therefore receives events only
 * while it is the registered entry for its sid, and destroy removes that entry and frees the
 * handle.
 */
package com.lanvezo.app.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.lanvezo.app.jni.HlsNative;
import com.lanvezo.app.jni.JniCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   :
 *     Hls proxy class
 * </pre>
 */
@SuppressWarnings({ "WeakerAccess", "JniMissingFunction", "unused" })
public class HlsProxy {
    // Every callback path checks this for null, so events are dropped until a listener is set and
    // after destroy clears it.
    private HlsProxyListener mListener = null;  /* Hls proxy事件监听器 */
    // Zero means no native session: create2 failure leaves no instance, and destroy resets it to
    // 0, which checkValid tests.
    private long handle;                        /* Hls proxy句柄 */

    // Only gates forwarding of native log callbacks to the listener.
    private boolean isDebugLogEnabled = false;
    // Set and cleared by tslogStart and tslogStop and read by tslogLaunched; it is not queried
    // from the native side.
    private boolean isTslogLaunched = false;

    // 全局初始化标志
    public static boolean isGlobalInitialized = false;

    // 视频url
    private String mUrl;

    // 视频session id
    private String mSid;

    // Http请求视频标头开关及列表
    private HashMap<String, String> mHeaders;

    // proxy创建列表
    public static HashMap<String, HlsProxy> gProxyList;

    // Stays empty when no writable external files directory is found during global setup.
    public static String cacheDirPath = "";

    private HlsProxy() {}

    // Creates a fresh registry, so running it again would drop all existing registrations; every
    // caller guards it with isGlobalInitialized.
    private static void init_proxy(Context context) {
        gProxyList = new HashMap<>();
    	File dir = context.getExternalFilesDir(null);
    	// When the directory is missing or not writable, HlsNative.init is not called and
    	// cacheDirPath remains empty, but the callback is still installed.
    	if (dir != null && dir.isDirectory() && dir.canWrite()) {
    	    cacheDirPath = dir.getAbsolutePath();
            dir = new File(cacheDirPath + "/bestv_video_cache");
            if (!dir.exists()) dir.mkdirs();

            HlsNative.init(cacheDirPath + "/bestv_video_cache");
        }

        // One callback object serves all proxies; it resolves the target by sid on each event.
        JniCallbacks.gCallback = new IJniCallback() {
            @Override
            public void onHlsSessionErrorCallback(String sid, int errorType, String errorMessage) {
                // Null when the sid was never registered, was destroyed, or was replaced; the null
                // checks below then drop the event.
                HlsProxy proxy = gProxyList.get(sid);

                // The native code is used as an enum ordinal, for example 2 maps to
                // Error_ConnectionFailed, so the enum's declaration order must match the native
                // codes.
                EnumHlsProxyErrorType type = EnumHlsProxyErrorType.values()[errorType];
                switch (type)
                {
                    // Connection failures, timeout warnings and No_Error leave the session
                    // running; only the fatal types below stop it.
                    case Error_ConnectionFailed:
                        break;
                    case Error_AccessInvalid:
                    case Error_DataFormatError:
                    case Error_ReadFailed:
                    case Error_WriteFailed:
                    case Error_Unknown:
                        if (proxy != null) {
                            // Download is stopped before the proxy service for these fatal types.
                            proxy.stopDownload();
                            proxy.stopProxy();
                        }
                        break;
                    default:
                        break;
                }

                // For fatal types the listener is told only after download and proxy are already
                // stopped.
                if (proxy != null && proxy.mListener != null) {
                    proxy.mListener.onHlsProxyError(proxy, type, errorMessage);
                }
            }

            @Override
            public void onHlsProxyLogCallback(String sid, String logRecord) {
                HlsProxy proxy = gProxyList.get(sid);
                if (proxy != null && proxy.mListener != null && proxy.isDebugLogEnabled) {
                    proxy.mListener.onHlsProxyDebugLog(proxy, logRecord);
                }
            }

            @Override
            public void onHlsProxyDownloadProgressCallback(String sid, float progress, long totalSize, long completedSize) {
                HlsProxy proxy = gProxyList.get(sid);
                if (proxy != null && proxy.mListener != null) {
                    proxy.mListener.onHlsProxyDownloadProgress(proxy, progress, totalSize, completedSize);
                }
            }

            @Override
            public void onHlsProxyDownloadCompleteCallback(String sid, long totalSize) {
                HlsProxy proxy = gProxyList.get(sid);
                if (proxy != null && proxy.mListener != null) {
                    proxy.mListener.onHlsProxyDownloadComplete(proxy, totalSize);
                }
            }

            @Override
            public void onHlsProxyDownloadSnapshotCallback(String sid, byte[] data, int width, int height) {
                HlsProxy proxy = gProxyList.get(sid);
                if (proxy != null && proxy.mListener != null) {
                    try {
                        // The frame is treated as NV21, compressed to JPEG at quality 80 and
                        // decoded back into a Bitmap; the listener is called only if decoding
                        // yields a bitmap, and any exception is printed and swallowed.
                        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                        if(image!=null) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
                            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                            if (bmp != null) {
                                proxy.mListener.onHlsProxyDownloadSnapshot(proxy, bmp, width, height);
                            }
                            stream.close();
                        }
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }

                }
            }
        };

        return;
    }

    /**
     * 根据视频URL创建一个Hls proxy实例，它是libhlsproxy的容器。
     * 在一个android应用中可以同时创建多个Hls proxy实例。
     *
     * @param url     m3u8视频文件URL。
     * @param headers Http请求视频标头及列表。
     * @return 构建好的proxy对象。
     */
    public static HlsProxy createWithUrl(Context context, String url, Map<String, String> headers) {
    	// The sid is the URL's MD5 as 32 uppercase hex characters, so creating twice with the same
    	// URL produces the same sid and the second proxy replaces the first in the registry.
    	String md5 = encryptMD5(url);
    	return createWithSessionId(context, md5, url, headers);
    }

    /**
     * 将Map类型headers数据格式化成HlsProxy需要的字符串格式。
     *
     * @param headers Http请求视频标头及列表。
     * @return 标准格式的headers字符串。
     */
    private static String formatHeaders(Map<String, String> headers) {
        // Returns "" on a JSONException; for example {Referer=x} becomes {"headers":["Referer:
        // x"]}.
        String composedHeaders = "";

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (String key : headers.keySet()) {
                String value = headers.get(key);
                String header = String.format("%s: %s", key, value);
                jsonArray.put(header);
            }


            jsonObject.put("headers", jsonArray);

            composedHeaders = jsonObject.toString();
        } catch (JSONException ignored) {
        }

        return composedHeaders;
    }

    /**
     * 根据session id &amp; 视频URL创建一个Hls proxy实例，它是libhlsproxy的容器。
     * 在一个android应用中可以同时创建多个Hls proxy实例。
     *
     * @param sid     Hls proxy实例session id。
     * @param url     m3u8视频文件URL。
     * @param headers Http请求视频标头及列表。
     * @return 构建好的proxy对象。
     */
    public static HlsProxy createWithSessionId(Context context, String sid, String url, Map<String, String> headers) {

        // Global setup runs on the first create or getFileCacheDir call only; later calls skip it
        // regardless of context.
        if (!isGlobalInitialized) {
            HlsProxy.init_proxy(context);
            isGlobalInitialized = true;
        }

        HlsProxy proxy = new HlsProxy();
        proxy.mUrl = url;
    	proxy.mSid = sid;

        // Null or empty headers send "" to native and leave mHeaders null.
        String composedHeaders = "";
        if(headers != null && headers.size() > 0) {
            proxy.mHeaders = new HashMap<>(headers);
            composedHeaders = formatHeaders(proxy.mHeaders);
        }

        // The handle is stored as returned without a zero check; checkValid reports whether it is
        // usable.
        proxy.handle = HlsNative.create(proxy.mSid, proxy.mUrl, composedHeaders);
        // put replaces any proxy already registered under this sid; the displaced one stops
        // receiving callbacks, and its destroy will not unregister the newcomer.
        gProxyList.put(sid, proxy);
        return proxy;
    }

    /**
     * 根据session id创建一个Hls proxy实例，它是libhlsproxy的容器。
     * 在一个android应用中可以同时创建多个Hls proxy实例。
     *
     * @param sid 	  Hls proxy实例session id。
     * @return 构建好的proxy对象. 如果创建失败，则返回null。
     */
    public static HlsProxy createWithSessionId(Context context, String sid) {

        if (!isGlobalInitialized) {
            HlsProxy.init_proxy(context);
            isGlobalInitialized = true;
        }

        HlsProxy proxy = null;
        // A zero handle means creation failed: null is returned and nothing is registered.
        long handle = HlsNative.create2(sid);
        if (handle != 0) {
            proxy = new HlsProxy();
            proxy.mSid = sid;
            proxy.handle = handle;
            gProxyList.put(sid, proxy);
        }

        return proxy;
    }

    /**
     * 重置视频url。
     *
     * @param url     m3u8视频文件URL。
     * @param headers Http请求视频标头及列表。
     * @return True为重置url成功. False为重置失败.
     */
    public boolean resetUrl(String url, Map<String, String> headers) {

        this.mUrl = url;

        String composedHeaders = "";
        // Null or empty headers send "" but keep the previous mHeaders map.
        if(headers != null && headers.size() > 0) {
            mHeaders = new HashMap<>(headers);
            composedHeaders = formatHeaders(mHeaders);
        }

        return HlsNative.reseturl(handle, this.mUrl, composedHeaders);
    }

    /**
     * 设置libhlsproxy debug log开关。
     *
     * @param debugLog true表示开启debug log，默认关闭。
     */
    public void setDebugLog(boolean debugLog) {
        isDebugLogEnabled = debugLog;
    }

    /**
     * 获取session id。
     *
     * @return 正常则返回session id, 否则将返回null。
     */
    public String getSessionId() {
        return mSid;
    }

    // False for null, for a proxy created with a zero handle, and for any destroyed proxy.
    public static boolean checkValid(HlsProxy obj) {
        return obj != null && obj.handle != 0;
    }

    /**
     * 销毁Hls proxy。
     */
    public void destroy() {
        // Unregister first, unless a newer proxy now holds this sid, so callbacks arriving during
        // teardown find no proxy. Afterwards the handle is 0, so checkValid returns false.
        if (gProxyList.get(mSid) == this) {
            gProxyList.remove(mSid);
        }

        mListener = null;
        // Native destroy runs after unregistering and clearing the listener; methods called
        // afterwards pass handle 0 to HlsNative.
        HlsNative.destroy(handle);
        handle = 0;
    }

    /**
     * 设置libhlsproxy事件监听器。
     *
     * @param listener 自实现的libhlsproxy事件监听接口。
     */
    public void setEventListener(HlsProxyListener listener) {
        mListener = listener;
    }

    /**
     *  获取事件监听器。
     *
     */
    public HlsProxyListener getListener() {
        return mListener;
    }

    /**
     * 启动proxy服务。
     *
     */
    public void startProxy() {
    	HlsNative.proxystart(handle);
    }

    /**
     * 停止proxy服务。
     *
     */
    public void stopProxy() {
    	HlsNative.proxystop(handle);
    }

    /**
     * 获取Hls proxy代理地址
     *
     * @return 返回Hls proxy代理地址。
     */
    public String getProxyUrl() {
        return HlsNative.getlocalurl(handle);
    }

    /**
     * 获取Hls proxy运行日志
     *
     * @return 返回视频运行日志。
     */
    public String getDebugLog() {
        return HlsNative.sessionlog(handle);
    }

    /**
     * 获取视频传输过程统计数据
     *
     * @return 返回视频传输统计数据。
     */
    public Map<String, String> getStreamingReport() {
        // The native report is expected to be a JSON object string; null, empty or unparsable text
        // yields an empty map.
        String streamingReport = HlsNative.sessionreport(handle);

        HashMap<String, String> streamingReportMap = new HashMap<>();

        if(streamingReport == null || streamingReport.length() <= 0)
            return streamingReportMap;

        try {
            JSONObject reportJsonObj = new JSONObject(streamingReport);
            Iterator it = reportJsonObj.keys();
            while(it.hasNext()) {
                String key = it.next().toString();
                // getString coerces non-string values, so {"speed":12} is stored as "speed" to
                // "12".
                String value = reportJsonObj.getString(key);
                streamingReportMap.put(key, value);
            }
        } catch (JSONException ignored) {
        }

        return streamingReportMap;
    }


    public EnumHlsProxyErrorType getLastError() {
        int errorType = HlsNative.lasterror(handle);
        // Same ordinal mapping as the error callback: the native code indexes the enum's
        // declaration order.
        return EnumHlsProxyErrorType.values()[errorType];
    }

    /**
     * 获取是否正在作为proxy服务。
     *
     * @return true -> 正在为proxy服务.
     */
    public boolean IsProxying() {
        return HlsNative.isproxying(handle);
    }

    /**
     * 获取proxy缓存任务是否启动。
     *
     * @return true -> Hls proxy缓存任务正在运行。
     */
    public boolean IsDownloading() {
        return HlsNative.isdownloading(handle);
    }

    public Boolean isDownloadComplete() {
        return HlsNative.isdownloadcomplete(handle);
    }

    /**
     * 启动视频离线缓存任务。
     */
    public void startDownload() {
        HlsNative.downloadstart(handle);
    }

    /**
     * 停止离线缓存任务。
     */
    public void stopDownload() {
        HlsNative.downloadstop(handle);
    }

    /**
     * 清除本地缓存文件。
     */
    public void cleanDownload() {
        HlsNative.downloadclean(handle);
    }

    /**
     * 获取离线传输速度
     *
     * @return 返回视频离线传输速度。
     */
    public int getDownloadSpeedKBps() {
        return HlsNative.getdownloadspeedkbps(handle);
    }

    /**
     * 获取离线传输进度
     *
     * @return 返回视频离线传输进度。
     */
    public float getDownloadProgress() {
        return HlsNative.getdownloadprogress(handle);
    }

    /**
     * 获取离线传输视频文件总大小
     *
     * @return 返回视频文件总大小。
     */
    public long getDownloadTotalSize() {
        return HlsNative.getdownloadtotalsize(handle);
    }

    /**
     * 获取文件缓存目录地址。
     *
     * @return 文件缓存目录地址
     */
    public static String getFileCacheDir(Context context) {

        // Calling this first triggers global setup, so it returns "" when no writable external
        // directory exists.
        if (!isGlobalInitialized) {
            HlsProxy.init_proxy(context);
            isGlobalInitialized = true;
        }

    	return cacheDirPath;
    }

    /**
     * 获取已下载文件大小
     *
     * @return 返回已下载文件大小。
     */
    public long getDownloadCompletedSize() {
        return HlsNative.getdownloadcompletedsize(handle);
    }

    public void tslogConfig(String cid, String mediaCode, int appOsType, Map<String, String> sessionInfo) {
        // The tslog methods synchronize on the instance so configuration, start and stop calls
        // from different threads run one at a time on this handle.
        synchronized (this) {
            String strSessionInfo = formatSessionInfo(sessionInfo);
            //call jni
            HlsNative.tslogconfig(handle, cid, mediaCode, appOsType, strSessionInfo);
        }
    }

    public void tslogConfigAddSuperValue(String superA, String superB) {
        synchronized (this) {
            //call jni
            HlsNative.tslogconfigaddsupervalue(handle, superA, superB);
        }
    }

    public void tslogStart() {
        synchronized (this) {
            //call jni
            isTslogLaunched = true;
            HlsNative.tslogstart(handle);
        }
    }

    public void tslogStop() {
        synchronized (this) {
            //call jni
            isTslogLaunched = false;
            HlsNative.tslogstop(handle);
        }
    }

    public boolean tslogLaunched() {
        return isTslogLaunched;
    }

    /**
     * 将Map类型sessionInfo数据格式化成HlsProxy需要的字符串格式。
     *
     * @param sessionInfo tslog记录的session info。
     * @return 标准格式的sessionInfo字符串。
     */
    private static String formatSessionInfo(Map<String, String> sessionInfo) {
        // Builds a flat JSON object from the map; a JSONException yields "".
        String composedSessionInfoStr = "";

        try {
            JSONObject jsonObject = new JSONObject();

            for (String key : sessionInfo.keySet()) {
                String value = sessionInfo.get(key);
                jsonObject.put(key, value);
            }

            composedSessionInfoStr = jsonObject.toString();
        } catch (JSONException ignored) {
        }

        return composedSessionInfoStr;
    }
	// Hashes the string's bytes in the platform default charset; if MD5 is unavailable it falls
	// back to the decimal hashCode, which can be negative, such as "-1234".
	private static String encryptMD5(String input) {
	    String ret = null;

	    try {
	        MessageDigest mdInst = MessageDigest.getInstance("MD5");
	        mdInst.update(input.getBytes());
	        byte[] digest = mdInst.digest();
	        ret = bytesToHexString(digest);

	    } catch (NoSuchAlgorithmException e) {
	        ret = String.valueOf(input.hashCode());
	    }

	    return ret;
	}
	
	private static String bytesToHexString(byte[] bytes){
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < bytes.length; i++) {
	        // Masking turns a signed byte into 0 to 255: byte -1 gives "ff", output "FF"; byte 10
	        // gives "a", padded below to "0A".
	        String hex = Integer.toHexString(0xFF & bytes[i]);
	        if (hex.length() == 1){
	            sb.append('0');
	        }
	        sb.append(hex.toUpperCase());
	    }
	    return sb.toString();
	}

}
