/*
 * Holds a follow response (a focus flag, an update count kept as text, and a nested FollowIplist
 * object), which parse fills from JSON with Gson.
 */
package com.lanvezo.app.model.followbean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

public class FollowBean extends Entity<FollowBean> {
    public String hasFocus;
    public String updateCount;
    public FollowIplist ipList;

    /**
     * Each call builds its own Gson and matches JSON keys to field names exactly. Missing keys
     * leave fields null, a null argument returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static FollowBean parse(String json) {
        return new Gson().fromJson(json, FollowBean.class);
    }

    public String getHasFocus() {
        return hasFocus;
    }

    public FollowIplist getIpList() {
        return ipList;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public void setHasFocus(String hasFocus) {
        this.hasFocus = hasFocus;
    }

    public void setIpList(FollowIplist ipList) {
        this.ipList = ipList;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }
}
