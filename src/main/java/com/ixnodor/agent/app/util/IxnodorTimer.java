package com.ixnodor.agent.app.util;

/**
 * The monitoring agent's clock. Times are wall-clock milliseconds, shifted by the offset to the
 * collector's clock once one is known (setServerOffset), so records from devices with wrong
 * clocks line up.
 */
public class IxnodorTimer {

    private static volatile long serverOffsetMillis = 0;

    public static long getIxnodorTimeMilli() {
        return System.currentTimeMillis() + serverOffsetMillis;
    }

    /** Server time minus local time, in milliseconds. */
    public static void setServerOffset(long offsetMillis) {
        serverOffsetMillis = offsetMillis;
    }
}
