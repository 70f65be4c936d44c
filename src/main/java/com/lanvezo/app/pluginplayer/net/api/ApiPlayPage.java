/*
 * Retrofit interface for the play page: VOD recommendation, detail and episodes, TV live detail,
 * rate lists, flow queries, box unbinding, feedback and live chat. The first eight calls take the
 * URL from the caller, as UrlPlay does by joining a path with query text. The rest fix their paths
 * here and let Retrofit append each @Query value. Every call returns an RxJava Observable, so no
 * request is sent until something subscribes.
 */
package com.lanvezo.app.pluginplayer.net.api;

import bestv.commonlibs.model.CommonModel;

import com.lanvezo.app.pluginplayer.model.FlowQueryModel;
import com.lanvezo.app.pluginplayer.model.OverStepModel;
import com.lanvezo.app.pluginplayer.model.RecommendVODModel;
import com.lanvezo.app.pluginplayer.model.TVLiveDetailModel;
import com.lanvezo.app.pluginplayer.model.VODDetailProgramModel;
import com.lanvezo.app.pluginplayer.model.VODEpisodesProgramModel;
import com.lanvezo.app.pluginplayer.model.chat.LiveChatModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiPlayPage {

    @GET
    Observable<RecommendVODModel> getRecommendVOD(@Url String url);

    @GET
    Observable<VODDetailProgramModel> getVODDetailProgram(@Url String url);

    @GET
    Observable<VODEpisodesProgramModel> getVODEpisodesProgram(@Url String url);

    @GET
    Observable<TVLiveDetailModel> getTVLiveDetailProgram(@Url String url);

    @GET
    Observable<CommonModel> getVideoRateList(@Url String url);

    @POST
    Observable<FlowQueryModel> getFlowQuery(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> unbindTVBox(@Url String url, @Body RequestBody body);

    @POST
    Observable<OverStepModel> getFlowUsage(@Url String url, @Body RequestBody body);

    /**
     * Paths that start with a slash resolve against the host root of the Retrofit base URL, unlike
     * the live paths below.
     */
    @GET("/feedback/options")
    Observable<List<String>> getFeedbackOptionsUrl(@Query("token") String token);

    /**
     * The body is a plain String, so how it is written depends on the converters registered on the
     * Retrofit instance that creates this interface.
     */
    @POST("/feedback")
    Observable<String> postFeedback(@Query("token") String token, @Body String requestBody);

    @GET("live/interactive_info")
    Observable<LiveChatModel> getLiveChat(@Query("matchId") String matchId,
                                          @Query("app") String app,
                                          @Query("pid") String pid,
                                          @Query("tagid") String tagid,
                                          @Query("token") String token);

    @GET("live/room_for_match")
    Observable<LiveChatModel> getLiveRoomForMatch(@Query("token") String token,
                                                  @Query("live_id") String liveId);
}
