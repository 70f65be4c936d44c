// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD implements LADI {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }

    public void showAd(ViewGroup container) {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(Map<String, Object> map) {
    }
}
