/*
 * Three public strings, a VIP name, a date and one more value, with no accessors or parsing.
 */
package com.lanvezo.app.model.bean;

/**
 * 系统通知
 */

public class MessageVO {
    public String vipName;
    public String date;
    public String other;
}
