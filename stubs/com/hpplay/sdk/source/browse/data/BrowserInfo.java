// Stand-in for the Lebo (Lelink) cast SDK (com.hpplay.sdk.source, not served by any registry): only the members this app calls.
// One protocol entry of a found receiver, with the receiver's advertised extras.
package com.hpplay.sdk.source.browse.data;

import java.util.HashMap;
import java.util.Map;

public class BrowserInfo {
    private final Map<String, String> extras = new HashMap<>();
    private String name;
    private String ip;

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
