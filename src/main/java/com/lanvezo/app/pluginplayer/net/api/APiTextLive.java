/*
 * Retrofit interface for text-live data. Both calls take a full URL from the caller, add their
 * query parameters to it, and return an RxJava Observable of the parsed model.
 */
package com.lanvezo.app.pluginplayer.net.api;

import com.lanvezo.app.pluginplayer.model.textlive.LineUpDataModel;
import com.lanvezo.app.pluginplayer.model.textlive.TextLiveChatTimeModel;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface APiTextLive {

    @GET
    Observable<TextLiveChatTimeModel> getChatTime(@Url String url,
                                                  @Query("type") String type,
                                                  @Query("gid") String gid);

    /**
     * The game id goes out as gameId here but as gid in getChatTime.
     */
    @GET
    Observable<LineUpDataModel> getlineup(@Url String url,
                                          @Query("gameId") String gameId,
                                          @Query("type") String type);
}
