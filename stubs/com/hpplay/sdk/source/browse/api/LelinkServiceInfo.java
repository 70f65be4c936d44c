// Stand-in for the Lebo (Lelink) cast SDK (com.hpplay.sdk.source, not served by any registry): only the members this app calls.
// A found cast receiver; found only when a test puts it in reach (LelinkSourceSDK.placeReceivers).
package com.hpplay.sdk.source.browse.api;

import com.hpplay.sdk.source.browse.data.BrowserInfo;

import java.util.HashMap;
import java.util.Map;

public class LelinkServiceInfo {
    private final Map<Integer, BrowserInfo> browserInfos = new HashMap<>();
    private String name;
    private String uid;
    private String ip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }

    public Map<Integer, BrowserInfo> getBrowserInfos() {
        return browserInfos;
    }
}
