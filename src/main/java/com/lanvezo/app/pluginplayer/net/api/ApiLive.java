/*
 * Retrofit interface for sports info (sent as POST) and live program detail (sent as GET); the
 * caller supplies the whole URL for each.
 */
package com.lanvezo.app.pluginplayer.net.api;

import com.lanvezo.app.pluginplayer.model.LiveDetailBean;
import com.lanvezo.app.pluginplayer.model.SportBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiLive {
    @POST
    Observable<SportBean> getSportsInfo(@Url String url);

    @GET
    Observable<LiveDetailBean> getLiveDetailProgram(@Url String url);
}
