package com.lanvezo.upgrade.constant;

/**
 * Shared keys and codes for the upgrade flow: preference keys, intent extra names for the
 * service's mode and APK path, the two mode values, and four download-state codes.
 */
public class Constant {
    //对话框上次显示时间
    public static final String UPGRADE_DIALOG_LAST_SHOW_TIME = "UPGRADE_DIALOG_LAST_SHOW_TIME";
    //服务是否正在运行
    public static final String SP_UPGRADE_SERVICE_RUNNING = "SP_UPGRADE_SERVICE_RUNNING";
    /**
     * Mode 0 makes UpgradeService report by broadcast, and mode 1 makes it report through a
     * notification.
     */
    public static final int IT_UPGRADE_DIALOG_FLAG_FOREGROUND = 0;
    public static final int IT_UPGRADE_DIALOG_FLAG_NOTIFICATION = 1;
    public static final String IT_UPGRADE_DIALOG_FLAG = "IT_UPGRADE_DIALOG_FLAG";
    public static final String IT_UPGRADE_DIALOG_PATH_APK = "IT_UPGRADE_DIALOG_PATH_APK";
    //下载状态
    public static final String DOWNLOAD_FILE_STATE = "DOWNLOAD_FILE_STATE";
    //开始
    public static final int DOWNLOAD_FILE_START = 1111;
    //进行中
    public static final int DOWNLOAD_FILE_ON = 1112;
    //完成
    public static final int DOWNLOAD_FILE_SUCCESS = 1113;
    //异常
    public static final int DOWNLOAD_FILE_ERROR = 1114;
}
