package com.jalletia.movi.model;

import java.io.Serializable;

/** The server's answer envelope: a code, a success flag and the payload "dt" of the type the caller expects. */
public class ResultData<T> implements Serializable {
    public int code;
    public T dt;
    public boolean ss;

    public int getCode() {
        return code;
    }

    public T getDt() {
        return dt;
    }

    public boolean isSs() {
        return ss;
    }
}
