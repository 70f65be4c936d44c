// Stand-in for the Lebo (Lelink) cast SDK (com.hpplay.sdk.source, a vendor download, not served by any registry):
// only the members this app calls. Casting is not available in this build: a search finds no receiver unless a
// test puts some in reach (placeReceivers), a media pushed to a receiver plays nowhere (the address last pushed and
// the second it was sent to are kept for a test to read), and the SDK's log upload to the vendor sends nothing.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LelinkSourceSDK {
    public static final int MEDIA_TYPE_VIDEO = 102;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private boolean logCache;
    private final List<LelinkServiceInfo> inReach = new ArrayList<>();
    private String pushedUrl;
    private int pushedSecond;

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

    /** The receivers a search finds: those in reach. */
    public List<LelinkServiceInfo> getBrowseResults() {
        return new ArrayList<>(inReach);
    }

    /** Hands a media address to a receiver to play; here nothing plays it. */
    public void startPlayMediaImmed(LelinkServiceInfo receiver, String url, int mediaType, boolean localFile) {
        pushedUrl = url;
    }

    /** Sends the receiver's play to {@code seconds}; here nothing plays, the second is kept. */
    public void seekTo(int seconds) {
        pushedSecond = seconds;
    }

    /** For tests: the receivers in reach of the searches from now on (none when called without any). */
    public void placeReceivers(LelinkServiceInfo... receivers) {
        inReach.clear();
        inReach.addAll(Arrays.asList(receivers));
        pushedUrl = null;
        pushedSecond = 0;
    }

    /** For tests: the address last pushed to a receiver, or null. */
    public String getPushedUrl() {
        return pushedUrl;
    }

    /** For tests: the second the receiver was last sent to. */
    public int getPushedSecond() {
        return pushedSecond;
    }
}
