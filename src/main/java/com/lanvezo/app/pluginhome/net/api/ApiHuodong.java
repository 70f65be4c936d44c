/*
 * Retrofit calls for activity draws and status checks, each returned as an RxJava Observable. Most
 * calls go to fixed relative paths under nbachoujiang. Status calls identify the user by user_id,
 * while the draw calls send a token instead. Only year2019Enale lets the caller choose the URL.
 */
package com.lanvezo.app.pluginhome.net.api;

import bestv.commonlibs.model.CommonModel;

import com.lanvezo.app.pluginhome.model.huodong.ChoujiangModel;
import com.lanvezo.app.pluginhome.model.huodong.Chunjie2018StatusModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 活动相关接口
 */
public interface ApiHuodong {

    /**
     * Retrofit appends activity_id and token as query parameters to whatever URL the caller
     * passes.
     */
    @GET
    Observable<CommonModel> year2019Enale(@Url String url, @Query("activity_id") String activityId, @Query("token") String token);


    @GET("nbachoujiang/nbachoujiang/istodayattend")
    Observable<Chunjie2018StatusModel> quern2018Enable(@Query("activity_id") String activityId, @Query("user_id") String userId);
    @GET("nbachoujiang/nbachoujiang/gethongbaocount")
    Observable<Chunjie2018StatusModel> getPacksNum(@Query("activity_id") String activityId, @Query("user_id") String userId,@Query("jitui_count") String jitui_count);

    @GET("nbachoujiang/nbachoujiang/drawjituiprize")
    Observable<ChoujiangModel> choujiang(@Query("activity_id") String activityId, @Query("token") String token);

    @GET("nbachoujiang/nbachoujiang/drawyuanxiaoprize")
    Observable<ChoujiangModel> choujiangYuanxiao(@Query("activity_id") String activityId, @Query("token") String token);


    /**
     * Sends the same request as quern2018Enable, with the same path and parameters; only the
     * method name differs.
     */
    @GET("nbachoujiang/nbachoujiang/istodayattend")
    Observable<Chunjie2018StatusModel> quernYuanxiao2018Enable(@Query("activity_id") String activityId, @Query("user_id") String userId);
    /**
     * Sends the same request as getPacksNum, including the jitui_count string; only the method
     * name differs.
     */
    @GET("nbachoujiang/nbachoujiang/gethongbaocount")
    Observable<Chunjie2018StatusModel> getYuanxiaoPacksNum(@Query("activity_id") String activityId, @Query("user_id") String userId,@Query("jitui_count") String jitui_count);

}
