// Stand-in for Huawei HMS (old hwid API, not served by any registry): only the members this app calls.
// Never produced here: Huawei ID sign-in is unavailable.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String uid;
    private int gender;
    private String openId;
    private String displayName;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public int getGender() {
        return gender;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
