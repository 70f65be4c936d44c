/*
 * Groups nine String values under fixed field names, each reachable through its public field or
 * its own getter and setter. No method combines, checks or defaults them, so any field that was
 * never set reads null.
 */
package com.lanvezo.app.model;

public class HomeAreaBean {

    public String homeArea;
    public String loveSha;
    public String news;
    public String personalCenter;
    public String shop;
    /**
     * The field is spelled subscrip, and getSubscrip and setSubscrip follow that spelling. Any
     * code or mapping that finds this value by name must use it exactly.
     */
    public String subscrip;
    public String tv;
    /**
     * tv and tvInner are separate fields with no link between them. Setting one leaves the other
     * untouched.
     */
    public String tvInner;
    public String watchingFocus;

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getLoveSha() {
        return loveSha;
    }

    public void setLoveSha(String loveSha) {
        this.loveSha = loveSha;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getPersonalCenter() {
        return personalCenter;
    }

    public void setPersonalCenter(String personalCenter) {
        this.personalCenter = personalCenter;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getSubscrip() {
        return subscrip;
    }

    public void setSubscrip(String subscrip) {
        this.subscrip = subscrip;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public String getTvInner() {
        return tvInner;
    }

    public void setTvInner(String tvInner) {
        this.tvInner = tvInner;
    }

    public String getWatchingFocus() {
        return watchingFocus;
    }

    public void setWatchingFocus(String watchingFocus) {
        this.watchingFocus = watchingFocus;
    }

}
