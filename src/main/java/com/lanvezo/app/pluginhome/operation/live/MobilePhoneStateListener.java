/*
 * Turns phone call state changes into broadcasts with action GbPlayerBroadcastAction and an int
 * extra GBFLAG: 0 when a call rings or is answered, 1 when the line goes idle.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 手机通话状态监听
 */
public class MobilePhoneStateListener extends PhoneStateListener {

    /**
     * While true, idle reports send nothing; it stays as set until setIsFirstCreate changes it,
     * and it defaults to false.
     */
    private boolean isFirstCreate = false;
    private Context mContext;
    private Intent intent = null;


    public MobilePhoneStateListener(Context context) {
        mContext = context;
    }

    /**
     * 是否是首次请求，true为首次请求，false为非首次请求
     */

    public void setIsFirstCreate(boolean IsFirstCreate) {
        isFirstCreate = IsFirstCreate;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://无任何状态时，GB加载
                if (!isFirstCreate) {
                    // A new Intent is built for each broadcast; the field only holds the latest
                    // one.
                    intent = new Intent();
                    intent.setAction("GbPlayerBroadcastAction");
                    intent.putExtra("GBFLAG", 1);
                    mContext.sendBroadcast(intent);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://电话接起时，GB停止
            // Ringing and answered both fall through to the same broadcast with flag 0.
            case TelephonyManager.CALL_STATE_RINGING://电话进来时，GB停止
                intent = new Intent();
                intent.setAction("GbPlayerBroadcastAction");
                intent.putExtra("GBFLAG", 0);
                mContext.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
