/*
 * Holds one VIP notice as strings for amount, card type, jump id and the effect and expire times,
 * with status as an int, parsed by Gson and read through getters only. The times are text, so a
 * caller must parse them before comparing.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class VipnoticeBean extends Entity<List<VipnoticeBean>> {
    public String amount;
    public String cardType;
    public String jumpId;
    public int status;
    public String vipEffectTime;
    public String vipExpireTime;

    public String getAmount() {
        return amount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getJumpId() {
        return jumpId;
    }

    public int getStatus() {
        return status;
    }

    public String getVipEffectTime() {
        return vipEffectTime;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static VipnoticeBean parse(String json) {
        return new Gson().fromJson(json, VipnoticeBean.class);
    }
}
