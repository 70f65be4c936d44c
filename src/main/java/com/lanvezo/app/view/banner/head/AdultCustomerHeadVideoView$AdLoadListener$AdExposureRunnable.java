package com.lanvezo.app.view.banner.head;

import com.lanvezo.app.ui.activity.AdultActivity;

import app.util.EventTracker;

/**
 * Tracks the SDK exposure and sets the count to 1. showAd and reportExposure check that value
 * before reporting and then move it to 2.
 */
public class AdultCustomerHeadVideoView$AdLoadListener$AdExposureRunnable implements Runnable {
    public final AdultCustomerHeadVideoView$AdLoadListener loadListener;
    public final String title;

    public AdultCustomerHeadVideoView$AdLoadListener$AdExposureRunnable(AdultCustomerHeadVideoView$AdLoadListener loadListener, String title) {
        this.loadListener = loadListener;
        this.title = title;
    }

    @Override
    public void run() {
        loadListener.data.setExposureCount(1);
        EventTracker.trackThirdPartyAdExposure((loadListener.view.getContext()), loadListener.data.getPoiVo().getId(), title, "首页", loadListener.data.getPoiVo().getTypeDesc(), loadListener.data.getPoiVo().getTypeDesc() + "-" + loadListener.data.getPoiVo().getSceneDesc(), (AdultActivity.class.getName()));
    }
}
