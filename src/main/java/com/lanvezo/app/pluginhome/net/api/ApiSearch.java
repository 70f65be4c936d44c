/*
 * Retrofit search calls on three fixed relative paths. The hot-word list, autocomplete and results
 * all send the token. Autocomplete and results also pass the keyword as k, and only the results
 * call is paged.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.search.AutoSearchModel;
import com.lanvezo.app.pluginhome.model.search.HotSearchModel;
import com.lanvezo.app.pluginhome.model.search.SearchResultModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 搜索相关接口合集
 */
public interface ApiSearch {
    @GET("search/getHotWordList")
    Observable<HotSearchModel> getSearchHot(@Query("token") String token);

    @GET("search/getAutoCompleteWordList")
    Observable<AutoSearchModel> getSearchAutoComplete(@Query("k") String keyword, @Query("token") String token);

    /**
     * page is a string query value, so callers convert the page number themselves.
     */
    @GET("search/getSearchResult")
    Observable<SearchResultModel> getSearchResult(@Query("k") String keyword, @Query("page") String page, @Query("token") String token);
}
