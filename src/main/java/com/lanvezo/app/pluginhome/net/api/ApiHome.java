/*
 * Retrofit calls for the home page. The tag list goes to a fixed relative path with the token as a
 * query parameter, while the list request takes its whole URL from the caller.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import com.lanvezo.app.pluginhome.model.home.HomeTagListModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 首页接口合集
 */
public interface ApiHome {
    @GET("video/portal_index_taglist")
    Observable<HomeTagListModel> getHomeTagList(@Query("token") String token);


    @GET
    Observable<HomeListModel> getHomeList(@Url String url);


}
