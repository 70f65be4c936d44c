// Stand-in for the native HLS proxy library libhlsproxy (a JNI .so shipped with the app, not served by any registry):
// only the entry points HlsProxy calls. Without the library no proxy session can be created: create answers 0 (no
// handle), the queries answer "nothing running", the rest does nothing.
package com.lanvezo.app.jni;

public final class HlsNative {

    private HlsNative() {
    }

    public static void init(String cacheDir) {
    }

    public static long create(String sid, String url, String headers) {
        return 0L;
    }

    public static long create2(String sid) {
        return 0L;
    }

    public static boolean reseturl(long handle, String url, String headers) {
        return false;
    }

    public static void destroy(long handle) {
    }

    public static void proxystart(long handle) {
    }

    public static void proxystop(long handle) {
    }

    public static String getlocalurl(long handle) {
        return null;
    }

    public static String sessionlog(long handle) {
        return "";
    }

    public static String sessionreport(long handle) {
        return "";
    }

    /** Ordinal of EnumHlsProxyErrorType; 0 is No_Error. */
    public static int lasterror(long handle) {
        return 0;
    }

    public static boolean isproxying(long handle) {
        return false;
    }

    public static boolean isdownloading(long handle) {
        return false;
    }

    public static boolean isdownloadcomplete(long handle) {
        return false;
    }

    public static void downloadstart(long handle) {
    }

    public static void downloadstop(long handle) {
    }

    public static void downloadclean(long handle) {
    }

    public static int getdownloadspeedkbps(long handle) {
        return 0;
    }

    public static float getdownloadprogress(long handle) {
        return 0f;
    }

    public static long getdownloadtotalsize(long handle) {
        return 0L;
    }

    public static long getdownloadcompletedsize(long handle) {
        return 0L;
    }

    public static void tslogconfig(long handle, String cid, String mediaCode, int appOsType, String sessionInfo) {
    }

    public static void tslogconfigaddsupervalue(long handle, String superA, String superB) {
    }

    public static void tslogstart(long handle) {
    }

    public static void tslogstop(long handle) {
    }
}
