// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAD implements LADI {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) listener.onError(AdError.noAd());
    }

    public void showAD(Activity activity) {
        if (listener != null) listener.onError(AdError.noAd());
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
