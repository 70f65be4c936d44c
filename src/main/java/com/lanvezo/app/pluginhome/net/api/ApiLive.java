/*
 * Retrofit calls for live and TV data. Most of them hit fixed relative paths and pass the token as
 * a query parameter, and getVODDetailProgram alone takes a caller-built URL. getLiveChat adds app,
 * pid and tagid, while the category and list calls select by cid.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.home.CategoryListModel;
import com.lanvezo.app.pluginhome.model.live.LiveChatModel;
import com.lanvezo.app.pluginhome.model.live.LiveTagModel;
import com.lanvezo.app.pluginhome.model.live.TvDetailModel;
import com.lanvezo.app.pluginhome.model.live.TvListModel;
import com.lanvezo.app.pluginhome.model.live.VodDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 直播相关接口合集
 */
public interface ApiLive {

    @GET("video/tv_category")
    Observable<LiveTagModel> getTvTagList(@Query("token") String token);

    @GET
    Observable<VodDetailModel> getVODDetailProgram(@Url String url);

    @GET("live/interactive_info")
    Observable<LiveChatModel> getLiveChat(@Query("app") String app, @Query("pid") String pid, @Query("tagid") String tagid, @Query("token") String token);


    @GET("video/category_list")
    Observable<CategoryListModel> getCategory(@Query("cid") String cid, @Query("token") String token);

    @GET("video/tv_list")
    Observable<TvListModel> getTvList(@Query("cid") String cid, @Query("token") String token);


    /**
     * The fixed app=android query stays in the path, and Retrofit appends tid and token after it.
     */
    @GET("video/tv_detail?app=android")
    Observable<TvDetailModel> getTvDetail(@Query("tid") String tid, @Query("token") String token);


    /**
     * This overload hits the same path with phone and type added. Retrofit omits any query
     * parameter passed as null, so null phone and type produce the same request as the
     * two-argument form.
     */
    @GET("video/tv_detail?app=android")
    Observable<TvDetailModel> getTvDetail(@Query("tid") String tid, @Query("token") String token, @Query("phone") String phone, @Query("type") String type);


}
