/*
 * Pairs an int type with one AdultData for banner use, through plain getters and setters and with
 * no parsing of its own.
 */
package com.lanvezo.app.model;

public class BannerResourceBean {
    public int  type;
    public AdultData bannerData;

    public int getType() {
        return type;
    }

    public AdultData getBannerData() {
        return bannerData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBannerData(AdultData bannerData) {
        this.bannerData = bannerData;
    }
}
