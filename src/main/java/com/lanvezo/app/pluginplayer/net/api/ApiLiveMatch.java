/*
 * Retrofit interface that fetches live match detail from a URL the caller builds in full.
 */
package com.lanvezo.app.pluginplayer.net.api;

import com.lanvezo.app.pluginplayer.model.livematchid.LiveMatchIdModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiLiveMatch {

    @GET
    Observable<LiveMatchIdModel> getLiveMatchDetail(@Url String url);

}
