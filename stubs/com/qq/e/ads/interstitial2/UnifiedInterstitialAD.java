// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD implements LADI {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }

    public void loadFullScreenAD() {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }

    public void show() {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }

    public void showFullScreenAD(Activity activity) {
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

    public String getApkInfoUrl() {
        return null;
    }

    public void sendWinNotification(Map<String, Object> map) {
    }

    public void destroy() {
    }
}
