/*
 * Three int constants, 0 to 2, naming user categories as plain integers.
 */
package com.lanvezo.app.pluginplayer.live.bean;

public class MessageUserType {
    public static final int DEFAULT = 0;
    public static final int ADMIN = 1;
    public static final int VIP = 2;
}
