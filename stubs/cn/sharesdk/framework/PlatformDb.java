// Stand-in for ShareSDK (cn.sharesdk, a MobTech download, not served by any registry): only the members this app calls.
// The platform's stored account; it stays empty because no one ever signs in here.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public void removeAccount() {
        userId = null;
        userName = null;
        token = null;
    }
}
