/*
 * Fetches a programme's detail record. getProgramDetail builds the request path from the vid, an
 * optional matchId, the current token and the ad parameters. It then requests that path through
 * the ApiLive service and hands the resulting VodDetailModel to the caller's subscriber.
 */
package com.lanvezo.app.pluginhome.net.url;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.AdTool;
import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.live.VodDetailModel;
import com.lanvezo.app.pluginhome.net.api.ApiLive;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点播接口
 */

public class UrlPlay {

    public static void getProgramDetail(String vid, String matchId, CommonSubsciber<VodDetailModel> subsciber) {

        StringBuilder builder = new StringBuilder("");
        // The matchId segment is added only when matchId is non-empty, so plain programme requests
        // carry no empty matchId= parameter.
        if (!StringTool.isEmpty(matchId)) {
            builder.append("&matchId=").append(matchId);
        }
        // 点播

        String params = AdTool.getAdParams(BesApplication.getInstance().getApplicationContext());
        // For example, vid 42 with no matchId gives
        // /video/program_detail?app=android&vid=42&token=…&<ad params>.
        String url = "/video/program_detail?app=android&vid=" + vid +
                "&token=" + TokenInfo.getToken() + (builder.length() > 0 ? builder.toString() : "") + "&" + params;
        // The request runs on an RxJava IO thread, and the subscriber's callbacks are delivered on
        // the Android main thread.
        ApiManager
                .retrofit_temp03
                .create(ApiLive.class)
                .getVODDetailProgram(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subsciber);
    }
}
