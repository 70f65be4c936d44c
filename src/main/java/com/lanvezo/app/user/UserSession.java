package com.lanvezo.app.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lanvezo.app.model.User;

import app.util.AppConfig;
import app.util.ModeUtil;

/**
 * The signed-in user of the legacy screens: token, user id and login type, kept with the app's one
 * signed-in user in AppConfig.store ("user_info", "user_login"), plus the small preference stores
 * those screens write to.
 */
public class UserSession {
    private static final String KEY_LOGIN_TYPE = "login_type";

    /** Per-user cached values (e.g. "userSettings"), in the store the app reads them from. */
    public static final AppConfig userCache = AppConfig.store;
    /** Flags of the tips shown once (mute tip, network tip, last-shown time). */
    public static final SPUtils tipStates = SPUtils.getInstance("tip_states");
    /** General preferences of the player screens. */
    public static final SPUtils prefs = SPUtils.getInstance("user_prefs");

    /** The invitation mark the app was installed with, submitted on a new user's first login. */
    public static String quickMark = "";

    /** The kept login reply, or an empty one. */
    private static User kept() {
        String json = AppConfig.store.getString("user_info");
        User user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
        if (user == null) user = new User();
        if (user.dt == null) user.dt = new User();
        return user;
    }

    public static String getToken() {
        String token = kept().dt.token;
        return token == null ? "" : token;
    }

    public static void setToken(String token) {
        User user = kept();
        user.dt.token = token == null ? "" : token;
        AppConfig.store.putString("user_info", new Gson().toJson(user));
    }

    public static String getUserId() {
        String id = kept().dt.id;
        return id == null ? "" : id;
    }

    /** Keeps the signed-in user's id; an empty id signs out. */
    public static void setUserId(String userId) {
        User user = kept();
        user.dt.id = userId == null ? "" : userId;
        AppConfig.store.putString("user_info", new Gson().toJson(user));
        AppConfig.store.putBoolean("user_login", !TextUtils.isEmpty(userId));
    }

    public static int getLoginType() {
        return AppConfig.store.getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void setLoginType(int loginType) {
        AppConfig.store.putInt(KEY_LOGIN_TYPE, loginType);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserId());
    }

    /** Keeps the signed-in user of a login answer, as AppConfig.saveUser does. */
    public static void saveUser(User user) {
        if (user == null) return;
        AppConfig.saveUser(user);
    }

    /** Signs out: forgets the kept user. */
    public static void clear() {
        AppConfig.store.remove("user_info");
        AppConfig.store.remove("user_login");
    }

    public static boolean isAdultMode() {
        return ModeUtil.isAdultMode();
    }

    /** The adult mode has the dark look; the other modes the light one. */
    public static boolean isDarkMode() {
        return ModeUtil.isAdultMode();
    }
}
