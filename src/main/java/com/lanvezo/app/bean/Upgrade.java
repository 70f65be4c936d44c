package com.lanvezo.app.bean;

import com.lanvezo.upgrade.bean.UpgradeData;

import java.io.Serializable;

/** The upgrade server's answer: a code, an error text, and the upgrade data when there is one. */
public class Upgrade implements Serializable {
    private int code;
    private String error;
    private UpgradeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public UpgradeData getData() {
        return data;
    }

    public void setData(UpgradeData data) {
        this.data = data;
    }
}
