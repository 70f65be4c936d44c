/*
 * Callback for player UI state: payment options with titles, tips and payment beans, plus enabled,
 * visibility, VIP, fullscreen and buffering flags. It also covers key, quality and selection
 * changes, mode changes and a retry request.
 */
package player.callback;

import com.jalletia.movi.model.PaymentBean;

import java.util.List;

public interface PlayerUiCallback {

    void onPaymentOptions(String[] titles, String tips, List<PaymentBean> payInfos, String vipFlag);

    void onEnabledChanged(boolean success);

    void onVisibleChanged(boolean show);

    void onVipChanged(boolean free);

    void onFullscreenToggled(boolean full);

    void onBufferingChanged(boolean show);

    void onKeyChanged(String title, String key);

    void onQualityChanged(String title, int position, int defaultPos, boolean flag);

    void onSelectionChanged(String source, boolean flag);

    void onModeChanged(boolean show, boolean hide);

    void onRetry();

}
