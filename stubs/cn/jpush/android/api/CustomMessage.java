// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served by any registry): only the members this app calls.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String appId;
    public String senderId;
    public String message;
    public String title;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', title='" + title
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
