package com.lanvezo.app.model;

import java.io.Serializable;

/** A server reply whose {@code dt} is a plain yes/no (as the device-binding calls answer). */
public class DTBean implements Serializable {
    public boolean dt;
    public boolean ss;
    public int code;
    public String em;

    public boolean isDt() {
        return dt;
    }

    public boolean isSs() {
        return ss;
    }

    public int getCode() {
        return code;
    }

    public String getEm() {
        return em;
    }
}
