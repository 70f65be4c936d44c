/*
 * Holds three strings, randomDeviceId, authData and authCode, parsed from JSON with Gson; its
 * parent type is parameterised with this same class.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class KlsmBean extends Entity<KlsmBean> {

    public String randomDeviceId;
    public String authData;
    public String authCode;

    /**
     * Any of the three keys missing from the JSON leaves its field null, and the getters return
     * that null unchanged.
     */
    public static KlsmBean parse(String result) {
        return (new Gson()).fromJson(result, KlsmBean.class);
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthData() {
        return authData;
    }

    public String getRandomDeviceId() {
        return randomDeviceId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthData(String authData) {
        this.authData = authData;
    }

    public void setRandomDeviceId(String randomDeviceId) {
        this.randomDeviceId = randomDeviceId;
    }
}
