/*
 * Keeps child-mode settings in InfoUtil's key-value store under fixed keys, and mirrors the open
 * flag, time limit and start time into MainApplication fields. Setters write the store and, for
 * those three values, the field as well. init copies the stored values back into the fields and
 * calls startChildModel when child mode reads as open. checkPwd and isPwdCheckSuc are the checks
 * that CheckChildPwdActivity relies on.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import android.text.TextUtils;

import bestv.commonlibs.net.info.InfoUtil;

import com.lanvezo.app.MainApplication;

public class ChildModeHelper {
    private static String key_chileModelStatus = "child_mode_status";
    private static String key_enabletime = "enable_time";
    private static String key_pwd = "child_pwd";
    private static String key_check_time = "check_time";
    private static String key_start_time = "start_time";

    /**
     * Result codes that CheckChildPwdActivity passes to setResult.
     */
    public static class Reuslt {
        public static final int result_pwd_check_suc = 10101;
        public static final int result_resetpwd = 9999;
    }

    public static void saveEnableTime(String enableTime) {
        InfoUtil.putString(key_enabletime, enableTime);
    }

    /**
     * True only when both the given and the saved enable time are non-empty and equal, so an empty
     * argument never matches.
     */
    public static boolean isPwdCheckSuc(String enableTime) {
        if (TextUtils.isEmpty(enableTime)) {
            return false;
        } else {
            String savedTime = InfoUtil.getString(key_enabletime);
            if (TextUtils.isEmpty(savedTime)) {
                return false;
            } else {
                return savedTime.equals(enableTime);
            }
        }
    }

    public static boolean isChildModelOpen() {
        String isOpen = InfoUtil.getString(key_chileModelStatus);
        if (!TextUtils.isEmpty(isOpen)) {
            return "1".equals(isOpen);
        } else return false;
    }


    /**
     * Asks for the password only while child mode is open and the given enable time differs from
     * the one saved after the last successful check.
     */
    public static boolean needCheckChildPwd(String enableTime) {
        if (isChildModelOpen()) {
            if (!isPwdCheckSuc(enableTime)) {
                return true;
            } else return false;
        } else return false;
    }


    public static void setChildModel(boolean isOpen) {
        InfoUtil.putBoolean(key_chileModelStatus, isOpen);
        MainApplication.getInstance().isChileModelOpen = isOpen;
        if (isOpen) {
            InfoUtil.putBoolean("know_child_mode", true);
        }

    }

    public static void setPwd(String pwd) {
        InfoUtil.putString(key_pwd, pwd);
    }

    public static String getPwd() {
        return InfoUtil.getString(key_pwd);
    }

    public static boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else {
            String savedPwd = getPwd();
            // With no saved password the target is empty, and since empty input has already
            // returned false, every input then fails.
            String target = TextUtils.isEmpty(savedPwd) ? "" : savedPwd;
            return pwd.equals(target);
        }

    }

    public static void setLastTime(long lastTime) {
        InfoUtil.putString(key_check_time, lastTime + "");
        MainApplication.getInstance().childModelLastTime = lastTime;
    }

    public static long getLastTime() {
        try {
            // A missing or non-numeric stored value yields 0, which ChildModelThread treats as no
            // time limit.
            return Long.parseLong(InfoUtil.getString(key_check_time));
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Clears the saved enable time and password, so checkPwd fails until a new password is set.
     */
    public static void reset() {
        saveEnableTime("");
        setPwd("");
    }

    public static String getTimeStamp() {
        return System.currentTimeMillis() + "";
    }

    public static void setChildModelStartTime(long startTime) {
        InfoUtil.putString(key_start_time, startTime + "");
        MainApplication.getInstance().childModelStartTime = startTime;

    }

    public static long getChildModelStartTime() {
        try {
            return Long.parseLong(InfoUtil.getString(key_start_time));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void init() {
        if (ChildModeHelper.isChildModelOpen()) {
            // The fields are filled before startChildModel is called.
            MainApplication.getInstance().isChileModelOpen = ChildModeHelper.isChildModelOpen();
            MainApplication.getInstance().childModelLastTime = ChildModeHelper.getLastTime();
            MainApplication.getInstance().childModelStartTime = ChildModeHelper.getChildModelStartTime();
            MainApplication.getInstance().startChildModel(ChildModeHelper.getLastTime(), ChildModeHelper.getChildModelStartTime());
        }
    }

}
