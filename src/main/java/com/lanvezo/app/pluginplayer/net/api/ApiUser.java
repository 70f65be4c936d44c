/*
 * Retrofit interface for bookmarks and play history. Each call takes a caller-built URL. The add,
 * update and history calls post a RequestBody, and the delete call sends only the URL. Only the
 * list call returns BookMark; the rest return CommonModel.
 */
package com.lanvezo.app.pluginplayer.net.api;

import bestv.commonlibs.model.CommonModel;

import com.lanvezo.app.pluginhome.model.user.historyandfav.BookMark;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiUser {

    @GET
    Observable<BookMark> getBookMarkList(@Url String url);

    @POST
    Observable<CommonModel> addBookMark(@Url String url, @Body RequestBody body);

    @POST
    Observable<CommonModel> updateBookMark(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<CommonModel> canclBookMark(@Url String url);

    @POST
    Observable<CommonModel> updatePlayHistory(@Url String url, @Body RequestBody body);

}
