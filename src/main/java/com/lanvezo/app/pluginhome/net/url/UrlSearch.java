/*
 * Relative paths for the hot-word list, autocomplete suggestions and search results.
 */
package com.lanvezo.app.pluginhome.net.url;

public class UrlSearch {
    public static final String SEARCH_HOT = "search/getHotWordList";
    public static final String SEARCH_AUTO_COMPLETE = "search/getAutoCompleteWordList";
    public static final String SEARCH_RESULT = "search/getSearchResult";
}
