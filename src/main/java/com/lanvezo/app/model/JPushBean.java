/*
 * Wraps one JPushInfo in pushInfo and parses the wrapper from JSON with Gson; pushInfo is null
 * when that key is absent.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class JPushBean extends Entity<JPushBean> {
    public JPushInfo pushInfo;

    public static JPushBean parse(String result) {
        return (new Gson()).fromJson(result, JPushBean.class);
    }

    public JPushInfo getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(JPushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }
}
