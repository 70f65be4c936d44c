/*
 * Registers a JPush notification builder under the given id, so notifications using that id show
 * the launcher icon, play the default sound and disappear when tapped.
 */
package app.util;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.lanvezo.app.R;

public class PushNotifier {
    public static void applyPushNotificationStyle(Context context, int notificationId) {
        // An id of -1 registers nothing and leaves existing builders as they are.
        if (notificationId == -1) {
            return;
        }
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(notificationId, builder);
    }
}
