/*
 * Shows an image ad in the middle of the player and hides it on a timer or by playback position.
 * setUpAdData binds an AdvertiseList and listener, makes the ad layout visible, loads the image
 * and sizes it. Playback progress passed to updateProgress hides the ad once the position reaches
 * the ad's start time plus its delay. The handler offers a per-second count towards the same
 * delay. Close and ad taps are reported through AdMiddleListener.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.AdvertiseList;

import app.util.ImageLoader;
import app.util2.DensityUtil2;

public class AdMiddleView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public ImageView adImage;
    public LinearLayout closeLayout;
    public RelativeLayout adLayout;
    public boolean showingAd;
    public String classname;
    /**
     * Seconds from the ad's start time until it is hidden, copied from the advertise in
     * setUpAdData; it is shared by the handler count and the position check.
     */
    public int delayTime = 0;
    public AdvertiseList advertise;
    /**
     * Seconds counted by hideHandler so far; hideAd and setUpAdData reset it to 0 so a new ad
     * starts counting from zero.
     */
    public int elapsed = 0;
    public AdMiddleListener listener;

    /**
     * Each handled message adds one second to elapsed, so this only counts if something posts a
     * first message.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // With delayTime 3, the third message hides the ad; a delayTime of 0 or less hides on
            // the first message.
            if (++elapsed >= delayTime) {
                hideAd();
            } else {
                // count another second until the delay has passed
                hideHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public AdMiddleView(Context context) {
        super(context);
        initViews();
    }

    public AdMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ad_middle_view, this);
        adImage = view.findViewById(R.id.iv_ad_mid);

        closeLayout = view.findViewById(R.id.ll_mid_close);
        closeLayout.setOnClickListener(this);

        adLayout = view.findViewById(R.id.rl_mid_ad);
        adLayout.setOnClickListener(this);
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    public void hideAd() {
        adLayout.setVisibility(GONE);
        // Dropping pending what=1 messages stops a running count from hiding an ad that is set up
        // again later.
        hideHandler.removeMessages(1);
        elapsed = 0;
        showingAd = false;
    }

    public String getClassname() {
        return classname;
    }

    public AdMiddleListener getListener() {
        return listener;
    }

    // hides the ad once playback has passed its start time plus the delay
    public void onPlayProgress(long position) {
        // Example: start time 30 and delay 5 hide the ad at any position of 35 or more. advertise
        // must be non-null here; updateProgress guards that.
        long realStartTime = advertise.getStartPlayTime();
        if (position >= realStartTime + delayTime) {
            hideAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mid_close:
                if (listener != null) {
                    listener.onCloseClicked();
                    // The ad is hidden only when a listener is set, so a close tap with no
                    // listener leaves it visible.
                    hideAd();
                }
                break;
            case R.id.rl_mid_ad:
                if (listener != null) {
                    listener.onAdClicked(advertise);
                }
                break;
            default:
                break;
        }
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setListener(AdMiddleListener listener) {
        this.listener = listener;
    }

    public void setMidAdWidthAndHeight(int w, float scale) {
        // The cast requires adImage's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();

        adParams.width = DensityUtil2.dp2px((float) w);
        // Height is the pixel width divided by scale, truncated, so 210 dp at scale 3 gives a
        // height worth 70 dp.
        adParams.height = (int) (DensityUtil2.dp2px((float) w) / scale);
        adImage.setLayoutParams(adParams);
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public void setUpAdData(AdvertiseList advertise, AdMiddleListener listener) {
        this.advertise = advertise;
        // advertise must be non-null; the count and the shown state restart for each new ad.
        this.delayTime = advertise.getDelayTime();
        this.listener = listener;
        elapsed = 0;
        showingAd = true;
        adLayout.setVisibility(VISIBLE);
        // With no image address the previous image stays in adImage.
        if (!TextUtils.isEmpty(advertise.getImage())) {
            ImageLoader.loadAdultAwareImageFromApp(getContext(), adImage, advertise.getImage());
        }
        // Every ad is drawn at a fixed 210 dp width with a 3:1 ratio, whatever the image's own
        // size.
        setMidAdWidthAndHeight(210, 3.0F);
    }

    public interface AdMiddleListener {
        void onAdClicked(AdvertiseList item);
        void onCloseClicked();
    }

    // ---- the names the video controls call ----

    /** True once an ad was set up and not cleared. */
    public boolean hasAd() {
        return advertise != null;
    }

    public boolean isShowing() {
        return isShowingAd();
    }

    public void clearAd() {
        hideAd();
        // With advertise null, hasAd returns false and updateProgress stops checking positions.
        advertise = null;
    }

    public void reset() {
        hideAd();
    }

    public void stop() {
        hideAd();
    }

    /** Position in seconds. */
    public void updateProgress(long position) {
        // Position updates that arrive before an ad is set up or after clearAd are ignored.
        if (advertise != null) {
            onPlayProgress(position);
        }
    }
}
