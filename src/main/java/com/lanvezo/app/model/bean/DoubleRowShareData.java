/*
 * Holds a share address and share text that are filled from JSON by the static parse method or set
 * by hand through the accessors.
 */
package com.lanvezo.app.model.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

public class DoubleRowShareData extends Entity<DoubleRowShareData> {
    public String shareAddress;
    public String shareInfo;

    /**
     * Builds a new Gson on each call and matches JSON keys to fields by name, so a missing key
     * leaves its field null and malformed JSON makes Gson throw.
     */
    public static DoubleRowShareData parse(String json) {
        return new Gson().fromJson(json, DoubleRowShareData.class);
    }


    public String getShareAddress() {
        return shareAddress;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
