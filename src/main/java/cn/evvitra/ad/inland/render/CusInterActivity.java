/*
 * Passes the advert, slot config and listener to the new activity through static fields rather
 * than the Intent; onCreate takes them and clears the fields. The advert's view is centred over a
 * dimmed backdrop, and a close button finishes the activity. If no view can be had, the activity
 * finishes at once. Shake detection runs only between onResume and onPause. onDestroy reports
 * onClose at most once, and only when an advert was handed over.
 */
package cn.evvitra.ad.inland.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara;
import cn.evvitra.ad.inland.ad.utils.sensor.ShakeDetector;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * Shows a self-rendered interstitial full screen: the advert's rendered view and a close button.
 * When the slot has shake on, a shake is reported too. One interstitial is shown at a time; the
 * advert and listener of the latest {@link #start} call are the ones shown.
 */
public class CusInterActivity extends Activity {

    /** What happens on the interstitial. */
    public interface onShakeListener {
        /**
         * Fired from onDestroy, whatever ended the activity: the close button, back, or a missing
         * advert view.
         */
        void onClose();

        /**
         * This activity always passes true for isShakeClicked, together with the detector's
         * reading.
         */
        void onShake(boolean isShakeClicked, EvvitraSensorPara sensorPara);
    }

    /**
     * Start writes these hand-off slots and onCreate empties them. A second start before onCreate
     * overwrites the first call's values.
     */
    private static EvvitraAdapterADConfig pendingConfig;
    private static EvvitraNativeAdvert pendingAdvert;
    private static onShakeListener pendingListener;

    private EvvitraNativeAdvert advert;
    private onShakeListener listener;
    private ShakeDetector shakeDetector;
    /**
     * Keeps onClose to a single report.
     */
    private boolean closeReported;

    public static void start(Context context, EvvitraAdapterADConfig config, EvvitraNativeAdvert advert, onShakeListener listener) {
        pendingConfig = config;
        pendingAdvert = advert;
        pendingListener = listener;
        Intent intent = new Intent(context, CusInterActivity.class);
        // Starting from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private int dp(float v) {
        // Converts dp to pixels at the screen density and truncates; for example, 40dp at density
        // 2.75 gives 110px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copy the hand-off and clear the statics, so they no longer hold the advert and listener
        // for later starts.
        EvvitraAdapterADConfig config = pendingConfig;
        advert = pendingAdvert;
        listener = pendingListener;
        pendingConfig = null;
        pendingAdvert = null;
        pendingListener = null;

        FrameLayout root = new FrameLayout(this);
        // An alpha of 0xCC makes the backdrop about 80% opaque black.
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setContentView(root);

        View adView = null;
        // A throw while getting the advert's view is reported through the SDK manager and treated
        // like a missing view.
        try {
            adView = advert == null ? null : advert.getNativeMediaAdView();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        // Finishing here still runs onDestroy, which reports onClose if an advert was given.
        if (adView == null) {
            finish();
            return;
        }
        // A view can have only one parent, so it is taken out of any earlier container first;
        // otherwise addView throws IllegalStateException.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView close = new TextView(this);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, dp(32), dp(16), 0);
        root.addView(close, closeParams);
        // The close tap only finishes the activity; the close is reported later, from onDestroy.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With shake off, shakeDetector stays null and the lifecycle methods skip it.
        if (config != null && config.shakeIsOpen()) {
            shakeDetector = new ShakeDetector(this, new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake(EvvitraSensorPara para) {
                    if (listener != null) {
                        listener.onShake(true, para);
                    }
                }
            });
            try {
                // Null or non-numeric shake params throw here, and the detector then keeps its own
                // default threshold.
                shakeDetector.setThreshold(Float.parseFloat(config.getShakeParams()));
            } catch (Throwable ignored) {
                // keep the default threshold
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detector listens only while the activity is in the foreground; onPause stops it
        // before the base call.
        if (shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    protected void onPause() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // With no advert handed over, nothing is reported.
        if (!closeReported && listener != null && advert != null) {
            closeReported = true;
            listener.onClose();
        }
        super.onDestroy();
    }
}
