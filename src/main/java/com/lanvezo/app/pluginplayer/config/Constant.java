/*
 * Holds fixed strings for the fee agreement: its display title and its page address.
 */
package com.lanvezo.app.pluginplayer.config;

/**
 * 常量
 */
public class Constant {
    //收费协议
    public static final String FEE_AGREEMENT = "收费协议";
    public static final String FEE_AGREEMENT_URL = "https://vendor.example/template/PaidService.html";
}
