/*
 * Serializable envelope header with status code st, message msg, time tm and field i, which the
 * session answer uses for its id. Setters exist only for i and tm.
 */
package com.fenvelio.knowall.appstore.bean;

import java.io.Serializable;

public class Head implements Serializable {
    public String i;
    public String msg;
    public int st;
    public long tm;

    public String getI() {
        return i;
    }

    public String getMsg() {
        return msg;
    }

    public int getSt() {
        return st;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }
}
