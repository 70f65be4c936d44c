// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by any registry): only the members this app calls.
// Push is not available in this build: nothing registers with a push server and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static boolean debugMode;
    private static boolean stopped = true;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /** Push is unavailable: the call only records that the service stays stopped. */
    public static void init(Context context) {
        stopped = true;
        if (debugMode) {
            Log.w(TAG, "push service unavailable in this build; not registered");
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    /** Push cannot be resumed: there is no push service behind this stand-in. */
    public static void resumePush(Context context) {
        if (debugMode) {
            Log.w(TAG, "push service unavailable in this build; resume ignored");
        }
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** No launcher badge is kept by this stand-in. */
    public static void setBadgeNumber(Context context, int number) {
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
        if (notificationBuilderId == null || builder == null) {
            return;
        }
        builders.put(notificationBuilderId, builder);
    }
}
