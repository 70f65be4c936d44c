// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by any registry): only the members this app calls.
// Holds the style the app sets for push notifications; no notification is ever built from it here.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
    public String developerArg0;
    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
