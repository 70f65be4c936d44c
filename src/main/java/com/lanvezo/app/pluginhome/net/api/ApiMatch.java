/*
 * Retrofit calls for match data. The match list and the rank list are POSTs whose RequestBody the
 * caller builds, so the media type comes from that body. getMatchList and getNBAList take their
 * URL from the caller, and the live room lookup sends token and live_id as query parameters.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.live.LiveChatModel;
import com.lanvezo.app.pluginhome.model.match.MatchModel;
import com.lanvezo.app.pluginhome.model.match.NBAListModel;
import com.lanvezo.app.pluginhome.model.match.PremierLeagueRankModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 比赛相关接口合集
 */
public interface ApiMatch {

    @POST
    Observable<MatchModel> getMatchList(@Url String url, @Body RequestBody body);

    /**
     * The path is fixed and relative, so only the body varies between calls.
     */
    @POST("activity/season_list")
    Observable<PremierLeagueRankModel> getPremierLeagueRank(@Body RequestBody body);

    @GET("live/room_for_match")
    Observable<LiveChatModel> getLiveRoomForMatch(@Query("token") String token, @Query("live_id") String live_id);

    @GET
    Observable<NBAListModel> getNBAList(@Url String url);

}
