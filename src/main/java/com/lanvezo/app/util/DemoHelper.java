package com.lanvezo.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Gets the device's advertising ids (OAID) through the device vendors' identifier service (MSA).
 * No identifier service is built into this app, so the answer is an empty id.
 */
public class DemoHelper {

    public interface OaidListener {
        void onOaidObtained(String ids);
    }

    private final OaidListener listener;

    public DemoHelper(OaidListener listener) {
        this.listener = listener;
    }

    /** Asks for the ids; the listener hears the OAID (empty when none is available) on the main thread. */
    public void getDeviceIds(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOaidObtained("");
            }
        });
    }
}
