/*
 * Pairs a validity flag with an expiry String; nothing here derives isEffective from expireTime,
 * so each must be set on its own.
 */
package com.jalletia.movi.model;

public class UserCouponModel {

    public boolean isEffective;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String expireTime;

    public boolean isEffective() {
        return isEffective;
    }

    public void setEffective(boolean effective) {
        isEffective = effective;
    }
}
