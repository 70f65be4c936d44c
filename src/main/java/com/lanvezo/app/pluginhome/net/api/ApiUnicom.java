/*
 * Retrofit calls for the carrier service screens. Most are POSTs that take both their URL and a
 * caller-built RequestBody, and several share CommonModel as the reply type. The user-info call
 * alone uses a fixed path and passes its parameters as a query map.
 */
package com.lanvezo.app.pluginhome.net.api;

import bestv.commonlibs.model.CommonModel;

import com.lanvezo.app.pluginhome.model.unicom.Unicom3GTypeModel;
import com.lanvezo.app.pluginhome.model.unicom.UnicomSmsGrabModel;
import com.lanvezo.app.pluginhome.model.unicom.UnicomUserInfoModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiUnicom {
    /**
     * POST with no body parameter, so Retrofit sends an empty request body to the given URL.
     */
    @POST
    Observable<Unicom3GTypeModel> request3GNetType(@Url String url);

    @POST
    Observable<CommonModel> requestOrder(@Url String url, @Body RequestBody requestBody);

    /**
     * Each map entry becomes one query parameter; Retrofit throws an IllegalArgumentException if
     * the map holds a null key or value.
     */
    @GET("mobile/unicom_user_info")
    Observable<UnicomUserInfoModel> requestUnicomUserInfo(@QueryMap Map<String, String> info);

    @POST
    Observable<UnicomSmsGrabModel> requestSmsGrab(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<CommonModel> requestUnicomUrl(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<CommonModel> requestRefund(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<CommonModel> requestUnicomSmsCode(@Url String url, @Body RequestBody requestBody);

}
