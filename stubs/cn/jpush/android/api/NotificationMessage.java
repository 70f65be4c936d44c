// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by any registry): only the members this app calls.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String appId;
    public String notificationContent;
    public String notificationTitle;
    public String notificationExtras;
    public String notificationAlert;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
