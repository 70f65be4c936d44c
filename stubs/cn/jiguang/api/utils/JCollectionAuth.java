// Stand-in for the JCore SDK (cn.jiguang.sdk:jcore, not served by any registry): only the members this app calls.
// Records whether the user allowed data collection; nothing is collected by this stand-in either way.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
