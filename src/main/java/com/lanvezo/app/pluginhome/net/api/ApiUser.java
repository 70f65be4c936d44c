/*
 * Retrofit calls for accounts, login, profile, history, bookmarks, devices and upgrades, each
 * returning an RxJava Observable that sends the request on subscription. Most methods take a
 * caller-built URL together with a RequestBody, so the endpoint and payload format are chosen
 * outside this interface. A few use fixed relative paths and pass the token as a query parameter.
 * Two use absolute URLs in their annotations and so bypass the client's base URL.
 */
package com.lanvezo.app.pluginhome.net.api;

import bestv.commonlibs.model.BindBoxModel;
import bestv.commonlibs.model.CommonModel;
import bestv.plugin.personal.model.personal.StudentMessageModel;

import com.lanvezo.app.pluginhome.model.login.AppInitModel;
import com.lanvezo.app.pluginhome.model.login.ReplicationModel;
import com.lanvezo.app.pluginhome.model.user.AddressModel;
import com.lanvezo.app.pluginhome.model.user.CodeScanTypeModel;
import com.lanvezo.app.pluginhome.model.user.OpgClubModel;
import com.lanvezo.app.pluginhome.model.user.OttLoginModel;
import com.lanvezo.app.pluginhome.model.user.PrizeModel;
import com.lanvezo.app.pluginhome.model.user.UpgradeModel;
import com.lanvezo.app.pluginhome.model.user.UserAvatarListModel;
import com.lanvezo.app.pluginhome.model.user.UserLoginModel;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import com.lanvezo.app.pluginhome.model.user.UserRegisterModel;
import com.lanvezo.app.pluginhome.model.user.WxUserAT;
import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;
import com.lanvezo.app.pluginhome.model.user.historyandfav.History;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 用户相关接口合集
 */
public interface ApiUser {
    /**
     * The absolute URL takes no parameters and bypasses the base URL.
     */
    @GET("https://api-com.example/replication")
    Observable<ReplicationModel> getAppInitReplication();

    @POST
    Observable<AddressModel> getDeliverAddress(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> updateDeliverAddress(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> logOut(@Url String url, @Body RequestBody body);

    @GET("user/info")
    Observable<UserMsgModel> getUserInfo(@Query("token") String token);

    /**
     * The path is fixed and relative, and all input travels in the body.
     */
    @POST("user/get_qrcode_origin")
    Observable<CodeScanTypeModel> getCodeSacnType(@Body RequestBody body);

    @GET
    Observable<PrizeModel> getPrizesList(@Url String url);

    @POST
    Observable<CommonModel> editUserInfo(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> changeUserAvatar(@Url String url, @Body RequestBody body);

    @POST
    Observable<UserAvatarListModel> getUserAvatarList(@Url String url, @Body RequestBody body);

    /**
     * DELETE carries no body here, so anything that identifies the bookmark must already be in the
     * url.
     */
    @DELETE
    Observable<CommonModel> canclBookMark(@Url String url);

    @POST
    Observable<CommonModel> addHistory(@Url String url, @Body RequestBody body);

    /**
     * Reading history and updating it both parse the reply into History, so one model must fit
     * both responses.
     */
    @GET
    Observable<History> getPlayHistory(@Url String url);

    @POST
    Observable<History> updatePlayHistory(@Url String url, @Body RequestBody body);

    /**
     * As with history, reading and updating bookmarks share the BookMark reply model.
     */
    @GET
    Observable<BookMark> getBookMarkList(@Url String url);

    @POST
    Observable<BookMark> updateBookMark(@Url String url, @Body RequestBody body);

    @POST
    Observable<AppInitModel> getAppInit(@Url String url, @Body RequestBody body);

    @POST("user/thirdPartLogin")
    Observable<UserLoginModel> sendThirdLogin(@Body RequestBody body);

    /**
     * Sends appid, secret, code and grant_type as query parameters to an absolute URL outside the
     * base URL, and reads the reply into WxUserAT.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WxUserAT> getWeChatAT(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @POST("user/bind_ott")
    Observable<OttLoginModel> ottLogin(@Body RequestBody body);


    @POST()
    Observable<UserLoginModel> login(@Url String url, @Body RequestBody body);

    @POST
    Observable<UserRegisterModel> register(@Url String url, @Body RequestBody body);

    @POST()
    Observable<CommonModel> forgetPasswords(@Url String url, @Body RequestBody body);

    @POST()
    Observable<CommonModel> changePassword(@Url String url, @Body RequestBody body);

    @POST()
    Observable<BindBoxModel> getTVBoxParam(@Url String url, @Body RequestBody body);


    @POST()
    Observable<CommonModel> unbindTVBox(@Url String url, @Body RequestBody body);

    @POST()
    Observable<CommonModel> bindPhoneNumb(@Url String url, @Body RequestBody body);

    @POST()
    Observable<CommonModel> checkPhone(@Url String url, @Body RequestBody body);//校验手机号码

    /**
     * The path is relative with the token as its only query parameter, so it resolves against the
     * client's base URL.
     */
    @GET("upgrade/check")
    Observable<UpgradeModel> getUpdateMsg(@Query("token") String token);


    @POST()
    Observable<OpgClubModel> sendOpgClubRequst(@Url String url, @Body RequestBody body);

    /**
     * feedBack and sendCaptch both return CommonModel, so a caller can only check the shared
     * status fields.
     */
    @POST
    Observable<CommonModel> feedBack(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> sendCaptch(@Url String url, @Body RequestBody body);

    /** The education account's student profile. */
    @GET("student/info")
    Observable<StudentMessageModel> getStudentMessage(@Query("token") String token);

    /** Saves the student profile; url carries the token (student/info?token=...). */
    @PUT
    Observable<CommonModel> updateStudentMessage(@Url String url, @Body RequestBody body);

}
