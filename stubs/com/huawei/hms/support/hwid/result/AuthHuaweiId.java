// Stand-in for Huawei HMS account kit (com.huawei.hms:hwid, not served by any registry): only the members this app calls.
// Never produced here: Huawei ID sign-in is unavailable.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private String unionId;
    private String openId;
    private String idToken;
    private String displayName;

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
