package com.jalsavan.analytics.common;

/**
 * Address and storage name of the app-tracking (HMT) part of the analytics SDK.
 */
public class HMTConstants {

    /** Where app events (tags, actions) are posted. */
    public static String preUrl = "https://m.irs01.com/hmt?_t=i&_z=m";

    /** File (in the app's files folder) holding app events not sent yet. */
    public static final String hmtDataTable = "hmt_data";
}
