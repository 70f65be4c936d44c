/*
 * The GET annotation holds an absolute URL, so Retrofit sends the request to that host instead of
 * the client's base URL. specialtopic_id is the only query parameter.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.share.MiniProDataModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 分享相关接口合集
 */
public interface ApiShare {

    @GET("https://api.example/nbachoujiang/nbachoujiang/onespecialtopic")
    Observable<MiniProDataModel> getMiniProData(@Query("specialtopic_id") String specialtopicId);
}
