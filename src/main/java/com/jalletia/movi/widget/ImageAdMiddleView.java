/*
 * Banner showing one advertisement's logo, title and subtitle from an inflated layout, and
 * reporting clicks on it to a listener. setUpAdData must come first: it stores the ad and its
 * delay, resets the count and marks the ad as showing. The showing state ends through a one-second
 * message loop in countdownHandler or through checkPlayTime. Both call stopCountdown, which clears
 * the flag but leaves visibility unchanged.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.AdvertiseList;

import app.util.ImageLoader;

public class ImageAdMiddleView  extends LinearLayout implements View.OnClickListener{
    public int delayTime = 0;
    public int elapsedSeconds = 0;
    public String classname;

    public Context context;
    public OnAdClickListener listener;

    public RelativeLayout adContainer;
    public boolean showingAd;

    public ImageView logoView;
    public TextView titleView;
    public TextView subtitleView;

    public AdvertiseList advertise;

    /**
     * 定时隐藏广告
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each message counts one second. With delayTime 3, the first two messages re-post
            // message 1 after 1000 ms and the third stops the countdown.
            elapsedSeconds++;
            if (elapsedSeconds >= delayTime) {
                //不显示广告
                stopCountdown();
            } else {
                countdownHandler.sendEmptyMessageDelayed(1, 1 * 1000);
            }
        }
    };


    public ImageAdMiddleView(Context context) {
        super(context);
        initView();
    }

    public ImageAdMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageAdMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        context = getContext();
        // Inflating with this view as root attaches the layout directly. adContainer is the only
        // click target.
        View view = LayoutInflater.from(context).inflate(R.layout.ad_image_middle_view, this);
        logoView = view.findViewById(R.id.ic_image_ad_logo);
        titleView = view.findViewById(R.id.tv_image_ad_title);
        subtitleView = view.findViewById(R.id.tv_image_ad_subtitle);
        adContainer = view.findViewById(R.id.rl_image_ad);
        adContainer.setOnClickListener(this);
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    /**
     * Removing pending what=1 messages ends the loop, so a later setUpAdData starts a fresh count.
     */
    public void stopCountdown() {
        countdownHandler.removeMessages(1);
        elapsedSeconds = 0;
        showingAd = false;
    }

    public String getClassname() {
        return classname;
    }

    public OnAdClickListener getListener() {
        return listener;
    }


    /**
     * advertise must already be set. A start time of 30 and a delay of 5 end the showing state
     * once currentTime reaches 35, in whatever unit those ad fields use.
     */
    public void checkPlayTime(long currentTime) {
        if (currentTime >= delayTime + advertise.getStartPlayTime()) {
            stopCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_image_ad) {
            if (this.listener != null) {
                this.listener.onAdClick(advertise);
            }
        }
    }

    public static interface OnAdClickListener {
        void onAdClick(AdvertiseList adsItem);
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public void setUpAdData(AdvertiseList bottomItem, OnAdClickListener listener){
        advertise = bottomItem;
        delayTime = advertise.getDelayTime();
        this.listener = listener;
        elapsedSeconds = 0;
        showingAd = true;
        adContainer.setVisibility(View.VISIBLE);

        // An empty image, title or subtitle leaves whatever that view showed before.
        if(!TextUtils.isEmpty(advertise.getImage())){
            ImageLoader.loadAdultAwareImageFromApp(getContext(),logoView,advertise.getImage());
        }

        if(!TextUtils.isEmpty(advertise.getTitle())){
            titleView.setText(advertise.getTitle());
        }

        if(!TextUtils.isEmpty(advertise.getSubTitle())){
            subtitleView.setText(advertise.getSubTitle());
        }
    }
}
