package com.fenvelio.knowall.appstore.down;

/** Thrown before connecting when no network is available. */
public class NetWorkInvalidException extends Exception {
    public NetWorkInvalidException() {
        super("network unavailable");
    }
}
