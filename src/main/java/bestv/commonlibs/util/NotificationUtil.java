package bestv.commonlibs.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Notification shade helpers.
 */
public class NotificationUtil {

    /** Closes the notification shade after a push opened the app; does nothing where not allowed. */
    @SuppressLint("WrongConstant")
    public static void collapsingNotification(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            if (service == null) {
                return;
            }
            Method collapse = service.getClass().getMethod("collapsePanels");
            collapse.invoke(service);
        } catch (Exception e) {
            // not permitted or not present on this system
        }
    }
}
