package com.fenvelio.knowall.appstore.config;

/**
 * The app store's server addresses. The module names no server: HOST comes from the system
 * property "appstore.host" (e.g. a local server for runs on this machine) and is empty otherwise,
 * so requests then fail with HttpUtils.NO_CONN.
 */
public interface IApiUrl {
    String HOST = System.getProperty("appstore.host", "");
    /** Opens a session; the answer's head carries the session id "i". */
    String URL_SESSION = HOST + "/session";
    /** One page of the video apps of a type. */
    String URL_VIDEOS = HOST + "/videos";
    /** Reports a finished or abandoned download. */
    String URL_DOWN_COLLECT = HOST + "/down/collect";
}
