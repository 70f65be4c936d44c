// Stand-in for the BesTV msdk payment SDK (msdk.lib, a vendor library, not served by any registry): only the members
// this app calls. Payment is not available in this build; initialising keeps the channel and nothing else.
package msdk.lib;

import android.content.Context;

public class PaySdk {
    private static String channel;

    public static void init(Context context, String channelId) {
        channel = channelId;
    }

    public static boolean isInitialized() {
        return channel != null;
    }
}
