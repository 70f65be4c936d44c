/*
 * Carries a server-created order as plain strings through getters and setters. Nothing is checked,
 * so any field can be null. Because the class is Serializable, an instance can be put into an
 * Intent or Bundle as an extra.
 */
package com.lanvezo.app.pluginplayer.pay;

import java.io.Serializable;

/** A WeChat Pay order as the server creates it: the fields of the SDK's PayReq. */
public class WXOrder implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Held as a string, like every other field, and never parsed here.
     */
    private String timestamp;
    private String pkg;
    /**
     * Only stored; nothing in this class computes or checks it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
