package com.fenvelio.knowall.appstore.config;

/**
 * The app store's server addresses. The module names no server: the host comes from the system
 * property "appstore.host" (e.g. a local server for runs on this machine), read at each request,
 * and is empty otherwise, so requests then fail with HttpUtils.NO_CONN.
 */
public interface IApiUrl {
    static String host() {
        return System.getProperty("appstore.host", "");
    }
    /** Opens a session; the answer's head carries the session id "i". */
    static String urlSession() {
        return host() + "/session";
    }
    /** One page of the video apps of a type. */
    static String urlVideos() {
        return host() + "/videos";
    }
    /** Reports a finished or abandoned download. */
    static String urlDownCollect() {
        return host() + "/down/collect";
    }
}
