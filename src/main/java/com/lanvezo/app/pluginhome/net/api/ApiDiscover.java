/*
 * Retrofit interface with one GET call whose full address comes from the caller. The reply is read
 * into an ArrayList of DiscoverListModel.
 */
package com.lanvezo.app.pluginhome.net.api;

import com.lanvezo.app.pluginhome.model.discover.DiscoverListModel;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiDiscover {
    @GET
    Observable<ArrayList<DiscoverListModel>> getHomeTagList(@Url String url);
}
