// Stand-in for umeng analytics (MobclickAgent). The served com.umeng.umsdk:common 9.x lacks the old API this app
// also calls (UMAnalyticsConfig, startWithConfigure, openActivityDurationTrack), so the class is stood in:
// only the members this app calls. Analytics are not rebuilt: every call records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    public enum EScenarioType {
        E_UM_NORMAL,
        E_UM_GAME
    }

    /** The old (umeng analytics 6.x) start-up configuration. */
    public static class UMAnalyticsConfig {
        public final Context mContext;
        public final String mAppkey;
        public final String mChannelId;
        public final EScenarioType mType;
        public final boolean mIsCrashEnable;

        public UMAnalyticsConfig(Context context, String appkey, String channelId, EScenarioType type, boolean isCrashEnable) {
            this.mContext = context;
            this.mAppkey = appkey;
            this.mChannelId = channelId;
            this.mType = type;
            this.mIsCrashEnable = isCrashEnable;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void enableEncrypt(boolean enable) {
    }

    public static void setSessionContinueMillis(long interval) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onKillProcess(Context context) {
    }
}
