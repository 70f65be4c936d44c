/*
 * Pairs two NavigationBarBean values read from the black and white JSON keys.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class BlackWhiteBean {

    public NavigationBarBean black;
    public NavigationBarBean white;

    public NavigationBarBean getBlack() {
        return this.black;
    }

    public NavigationBarBean getWhite() {
        return this.white;
    }

    public void setBlack(NavigationBarBean navigationBarBean) {
        this.black = navigationBarBean;
    }

    public void setWhite(NavigationBarBean navigationBarBean) {
        this.white = navigationBarBean;
    }

    /**
     * The JSON must carry black and white at its top level, because this class has no Entity
     * wrapper.
     */
    public static BlackWhiteBean parse(String json) {
        return new Gson().fromJson(json, BlackWhiteBean.class);
    }
}
