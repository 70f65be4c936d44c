package bestv.commonlibs.net.info;

/**
 * The session token and user id (UUID) the server hands out, kept in the InfoUtil store.
 * UserInfo calls its static setUUID; the plugin TokenInfo classes extend it.
 */
public class TokenInfo {
    private static final String UUID = "uuid";

    public static String getToken() {
        String token = InfoUtil.getString(InfoKeyHelper.TOKEN);
        return token == null ? "" : token;
    }

    public static void setToken(String token) {
        InfoUtil.putString(InfoKeyHelper.TOKEN, token == null ? "" : token);
    }

    public static String getUUID() {
        String uuid = InfoUtil.getString(UUID);
        return uuid == null ? "" : uuid;
    }

    public static void setUUID(String uuid) {
        InfoUtil.putString(UUID, uuid == null ? "" : uuid);
    }
}
