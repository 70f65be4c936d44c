package com.jalsavan.analytics.common;

/**
 * Versions, addresses and storage names of the video-tracking (HVT) SDK.
 */
public class HVTConstants {

    /** Protocol version sent as "v". */
    public static final String hvt_v = "1.0";

    /** SDK version sent as "sv". */
    public static final String hvt_sv = "1.2.0";

    /** Where events are posted; HVTAgent.setBaseURL replaces it. */
    public static String PRE_HVT_URL = "https://m.irs01.com/hvt?_t=i&_z=m";

    /** Base of the per-package online config (package name + ".config" is appended). */
    public static String ONLINE_CONFIG_URL = "https://m.irs01.com/hmt_pro/project/";

    /** File (in the app's files folder) holding events that could not be sent yet. */
    public static final String HVT_DATA_TABLE = "hvt_data";

    /** Preference keys of the settings Initialize stores. */
    public static final String SP_UNTRACKED = "hvt_untracked_activities";
    public static final String SP_REPORT_INTERVAL = "hvt_report_interval";
    public static final String SP_SEND_URL = "hvt_send_url";
}
