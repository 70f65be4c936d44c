// Stand-in for Tencent Bugly's crash reporting (a crash-report service; the served SDK reports to its
// own servers): only the members this app calls. Nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
