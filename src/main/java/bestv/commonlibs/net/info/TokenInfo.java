package bestv.commonlibs.net.info;

import com.lanvezo.app.user.UserSession;

/**
 * The session token and user id (UUID) the server hands out, kept with the app's one signed-in
 * user (UserSession). UserInfo calls its static setUUID; the plugin TokenInfo classes extend it.
 */
public class TokenInfo {

    public static String getToken() {
        return UserSession.getToken();
    }

    public static void setToken(String token) {
        UserSession.setToken(token);
    }

    public static String getUUID() {
        return UserSession.getUserId();
    }

    public static void setUUID(String uuid) {
        UserSession.setUserId(uuid);
    }
}
