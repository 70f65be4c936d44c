/*
 * One home banner with a title, image and link, plus an AdMplus object and a flag marking ad
 * banners; only the flag, ad and title have getters.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class HomeBanner implements Serializable {
    public boolean adBanner;
    public com.lanvezo.app.ad.AdMplus adMplus;
    public String title;
    public String image;
    public String url;

    public boolean isAdBanner() {
        return adBanner;
    }

    public com.lanvezo.app.ad.AdMplus getAdMplus() {
        return adMplus;
    }

    public String getTitle() {
        return title;
    }
}
