/*
 * Holds one film record decoded from JSON with a cover, title, price, payment time and expiry
 * time, all strings with getters only.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class FilmBean extends Entity<List<FilmBean>> {
    public String cover;
    public String expireTime;
    public String paymentTime;
    /**
     * price and the two times are text, so no number or date is parsed here.
     */
    public String price;
    public String title;

    public String getCover() {
        return cover;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static FilmBean parse(String json) {
        return new Gson().fromJson(json, FilmBean.class);
    }
}
