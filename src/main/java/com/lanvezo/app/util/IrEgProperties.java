/*
 * Holds public static, non-final string settings grouped under the IR_ and EG_ prefixes; any code
 * can reassign them.
 */
package com.lanvezo.app.util;

public class IrEgProperties {
    public static String IR_UAID = "YOUR_IR_UAID";
    public static String IR_USERAgent = "BestvAndroid";
    public static String IR_MEDIA_TYPE = "BestvAndroid";

    public static String EG_APPKEY = "YOUR_EG_APPKEY";
    public static String EG_CHANNEL = "DEFAULT";
}
