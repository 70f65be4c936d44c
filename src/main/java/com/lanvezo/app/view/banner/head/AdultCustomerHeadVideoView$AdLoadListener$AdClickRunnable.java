package com.lanvezo.app.view.banner.head;

import com.lanvezo.app.ui.activity.AdultActivity;

import app.util.EventTracker;

/**
 * Tracks the click with the same fields as exposure. getPoiVo is non-null here because showAd read
 * its SDK id before loading.
 */
public class AdultCustomerHeadVideoView$AdLoadListener$AdClickRunnable implements Runnable {
    public final AdultCustomerHeadVideoView$AdLoadListener loadListener;
    public final String title;

    public AdultCustomerHeadVideoView$AdLoadListener$AdClickRunnable(AdultCustomerHeadVideoView$AdLoadListener loadListener, String title) {
        this.loadListener = loadListener;
        this.title = title;
    }

    @Override
    public void run() {
        EventTracker.trackThirdPartyAdClick((loadListener.view.getContext()), loadListener.data.getPoiVo().getId(), title, "首页", loadListener.data.getPoiVo().getTypeDesc(), loadListener.data.getPoiVo().getTypeDesc() + "-" + loadListener.data.getPoiVo().getSceneDesc(), (AdultActivity.class.getName()));
    }
}
