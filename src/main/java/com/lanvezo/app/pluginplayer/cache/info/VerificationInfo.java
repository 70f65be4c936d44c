/*
 * Keeps the last verification time as a decimal string under the ACache key "verification_time",
 * and parses it back as a long.
 */
package com.lanvezo.app.pluginplayer.cache.info;

import bestv.commonlibs.cache.local.ACache;

/**
 * 验证相关信息
 */
public class VerificationInfo {
    private final String TAG = "VerificationInfo";

    /**
     * 记录验证时间
     * @param t 验证时间
     */
    public static void recordVerificaktionTime(long t) {
        ACache.getInstance().put("verification_time", t + "");
    }

    /**
     * 获取上次验证时间
     * @return 验证时间
     */
    public static Long getLastVerificaktionTime(){
        String str = ACache.getInstance().getAsString("verification_time");
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            // A missing or non-numeric entry reads as 0.
            return 0L;
        }
    }
}
