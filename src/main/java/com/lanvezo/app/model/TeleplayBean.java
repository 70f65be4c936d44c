/*
 * Wraps the list of TeleplayTitleListBean entries that parse decodes from JSON.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class TeleplayBean extends Entity<TeleplayBean> {
    /**
     * titleList : [{"intro":"简介简介","resolutionWidth":"","leftBgColour":"#ffff0000","titleNumber":1,"cornerMarkId":"","expireTime":"2017-8-31 13:21","mediaName":"pps_media_url","rightBgColour":"","resolutionHeight":"","status":1000,"titleId":"1"}]
     */

    public List<TeleplayTitleListBean> titleList;

    /**
     * New Gson per call; malformed JSON throws JsonSyntaxException.
     */
    public static TeleplayBean parse(String json) {
        return new Gson().fromJson(json, TeleplayBean.class);
    }

    /**
     * Returns the stored list itself, or null if the JSON had no titleList key.
     */
    public List<TeleplayTitleListBean> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TeleplayTitleListBean> titleList) {
        this.titleList = titleList;
    }
}
