/*
 * Network type detection takes its URL from the caller; user info, order, refund, net grab, SMS
 * sending and SMS grab fix their paths and pass the token and any other values as query
 * parameters. Apart from the network type call, responses come back as raw Strings for the caller
 * to parse.
 */
package com.lanvezo.app.pluginplayer.net.api;

import com.lanvezo.app.pluginplayer.model.unicom.Unicom3GTypeModel;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @用途 联通相关Api
 */
public interface ApiUnicom {

    @POST
    Observable<Unicom3GTypeModel> request3GNetType(@Url String url);

    @GET("/mobile/unicom_user_info?")
    Observable<String> unicomUserInfoRequest(@Query("token") String token, @Query("userid") String userid);

    @POST("/mobile/unicom_order")
    Observable<String> orderRequest(@Query("token") String token, @Query("userCode") String userCode);

    @POST("/mobile/unicom_refund")
    Observable<String> refundRequest(@Query("token") String token, @Query("userCode") String userCode);


    @POST("/mobile/unicom_net_grab")
    Observable<String> netGrabRequest(@Query("token") String token);

    @POST("/mobile/unicom_send_msg")
    Observable<String> sendSmsRequest(@Query("token") String token,
                                      @Query("type") String type,
                                      @Query("phone") String phone);

    @POST("/mobile/unicom_sms_grab")
    Observable<String> smsGrabRequest(@Query("token") String token,
                                      @Query("type") String type,
                                      @Query("phone") String phone,
                                      @Query("vcode") String vcode,
                                      @Query("mode") String mode);
}
