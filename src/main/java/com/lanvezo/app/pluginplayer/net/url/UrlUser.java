/*
 * Relative paths for play history and bookmark requests.
 */
package com.lanvezo.app.pluginplayer.net.url;

public class UrlUser {

    public static final String HISTORY = "multi-screen-interaction/history";
    public static final String BOOK_MARK = "multi-screen-interaction/bookmark";

}
