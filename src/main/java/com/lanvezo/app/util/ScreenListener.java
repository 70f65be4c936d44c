/*
 * Reports screen-on, screen-off and unlock events to a single listener. startListening stores the
 * listener and registers a broadcast receiver for the three actions. It then reports the current
 * screen state at once, so the caller does not wait for the next change. stopListening unregisters
 * the receiver from the same context.
 */
package com.lanvezo.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.annotation.NonNull;

public class ScreenListener {

    public Context context;
    public ScreenStateListener listener;
    public ScreenReceiver receiver;

    public ScreenListener(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the most recent broadcast.
         */
        public String action = null;

        public ScreenReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // listener is not null-checked here; startListening sets it before the receiver is
                // registered.
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }


    private void notifyScreenState() {
        //屏幕是否开启
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isScreenOn gives only on or off, so the initial report is never onUserPresent.
        if (pm.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }


    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        //屏幕处于开启状态？
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //屏幕处于关闭
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //当前手机的状态，是否“点亮按下解锁”
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not manifest-declared ones.
        context.registerReceiver(receiver, filter);
    }


    public void startListening(@NonNull ScreenStateListener listener) {
        this.listener = listener;
        // The listener is set before registering, so an early broadcast finds it, and the current
        // state is reported last.
        registerReceiver();
        notifyScreenState();
    }

    public void stopListening() {
       try {
           // Unregistering a receiver that is not registered throws IllegalArgumentException.
           // Catching it means stopListening does not crash when called twice or before
           // startListening.
           context.unregisterReceiver(receiver);
       }catch (Exception ex){
           ex.printStackTrace();
       }
    }

    /**
     * 定义所有的广播状态
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

}
