/*
 * One expert list entry: avatar, detail page URL, name and redNum, all strings with getters only,
 * each null when missing from the JSON.
 */
package com.lanvezo.app.model.ygbean;

import java.io.Serializable;

public class ExpertListData implements Serializable {
    public String expertAvatar;
    public String expertDetailUrl;
    public String expertName;
    public String redNum;

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public String getExpertDetailUrl() {
        return expertDetailUrl;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getRedNum() {
        return redNum;
    }
}
