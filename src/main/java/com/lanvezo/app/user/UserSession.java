package com.lanvezo.app.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lanvezo.app.model.User;

import app.util.ModeUtil;

/**
 * The signed-in user of the legacy screens: token, user id and login type, kept in the
 * "user_session" preferences, plus the small preference stores those screens write to.
 */
public class UserSession {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_USER_JSON = "user_json";

    private static final SPUtils session = SPUtils.getInstance("user_session");

    /** Per-user cached values (e.g. "userSettings"). */
    public static final SPUtils userCache = SPUtils.getInstance("user_cache");
    /** Flags of the tips shown once (mute tip, network tip, last-shown time). */
    public static final SPUtils tipStates = SPUtils.getInstance("tip_states");
    /** General preferences of the player screens. */
    public static final SPUtils prefs = SPUtils.getInstance("user_prefs");

    /** The invitation mark the app was installed with, submitted on a new user's first login. */
    public static String quickMark = "";

    public static String getToken() {
        return session.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        session.put(KEY_TOKEN, token == null ? "" : token);
    }

    public static String getUserId() {
        return session.getString(KEY_USER_ID, "");
    }

    public static void setUserId(String userId) {
        session.put(KEY_USER_ID, userId == null ? "" : userId);
    }

    public static int getLoginType() {
        return session.getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void setLoginType(int loginType) {
        session.put(KEY_LOGIN_TYPE, loginType);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUserId());
    }

    /** Keeps the signed-in user of a login answer (its token and id, and the whole user as JSON). */
    public static void saveUser(User user) {
        if (user == null) return;
        User u = user.dt != null ? user.dt : user;
        if (!TextUtils.isEmpty(u.token)) setToken(u.token);
        if (!TextUtils.isEmpty(u.id)) setUserId(u.id);
        session.put(KEY_USER_JSON, new Gson().toJson(u));
    }

    /** The user kept by saveUser, or null. */
    public static User getUser() {
        String json = session.getString(KEY_USER_JSON, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, User.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Signs out: forgets the token, id, login type and kept user. */
    public static void clear() {
        session.clear();
        userCache.clear();
    }

    public static boolean isAdultMode() {
        return ModeUtil.isAdultMode();
    }

    /** The adult mode has the dark look; the other modes the light one. */
    public static boolean isDarkMode() {
        return ModeUtil.isAdultMode();
    }
}
