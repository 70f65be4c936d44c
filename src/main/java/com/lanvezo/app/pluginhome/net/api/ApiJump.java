/*
 * Two GET calls take their whole URL from the caller. They differ only in the model the reply is
 * read into, LiveMatchIdModel or VodMatchIdModel.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.live.LiveMatchIdModel;
import com.lanvezo.app.pluginhome.model.live.VodMatchIdModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 比赛相关跳转接口合集
 */
public interface ApiJump {


    @GET
    Observable<LiveMatchIdModel> getLiveMatchDetail(@Url String url);


    @GET
    Observable<VodMatchIdModel> getVodMatchDetail(@Url String url);
}
