package com.lanvezo.app.view.banner.head;

/**
 * Marks the ad as failed, which stops reportExposure, hides the logo and rebinds the regular
 * banner content.
 */
public class AdultCustomerHeadVideoView$AdLoadListener$AdFailRunnable implements Runnable {
    public final AdultCustomerHeadVideoView$AdLoadListener loadListener;

    public AdultCustomerHeadVideoView$AdLoadListener$AdFailRunnable(AdultCustomerHeadVideoView$AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        loadListener.data.setEvvitraFail(true);
        AdultCustomerHeadVideoView.getAdLogoView(loadListener.view).setVisibility(8);
        AdultCustomerHeadVideoView.bindDataOf(loadListener.view, loadListener.data);
    }
}
