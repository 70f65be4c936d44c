// Stand-in for the Lebo (Lelink) cast SDK (com.hpplay.sdk.source, a vendor download, not served by any registry):
// only the members this app calls. Casting is not available in this build: no device is ever found and the
// SDK's log upload to the vendor sends nothing.
package com.hpplay.sdk.source.api;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private boolean logCache;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public LelinkSourceSDK enableLogCache(boolean enable) {
        this.logCache = enable;
        return this;
    }

    /** There is no vendor log service behind this stand-in: nothing is uploaded. */
    public void uploadLog(String type, String contact) {
    }
}
