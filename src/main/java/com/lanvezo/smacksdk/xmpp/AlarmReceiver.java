/*
 * On each heartbeat broadcast, starts MultiScreenService with the boolean extra "extra_alarm" set
 * to true. Any exception from startService is caught and only logged, so the receiver itself never
 * throws.
 */
package com.lanvezo.smacksdk.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvezo.app.util.Logger;

/** Heartbeat alarm: starts MultiScreenService with "extra_alarm", which pings and re-arms. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("smack-AlarmReceiver", "heartbeat alarm");
        try {
            Intent service = MultiScreenService.createIntent(context);
            service.putExtra("extra_alarm", true);
            context.startService(service);
        } catch (Exception e) {
            Logger.debug("smack-AlarmReceiver", "start service failed: " + e);
        }
    }
}
