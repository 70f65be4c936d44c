package com.lanvezo.app.ienum;

/** The network state the download service reacts to. */
public enum NET_STATE {
    NOT_CONNECTED,
    MOBILE_CONNECTED,
    WIFI_CONNECTED,
    NET_ERROR
}
