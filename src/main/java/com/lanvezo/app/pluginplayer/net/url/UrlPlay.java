/*
 * Builds play-page request URLs and bodies, then starts the requests through the Retrofit
 * instances held by ApiManager. The GET helpers join a path that already holds ?app=android with
 * &-prefixed parameters, the token from TokenInfo and the ad parameters from AdTool. The POST
 * helpers put their fields in a TreeMap and pass it to ApiManager.getRawRequesrBody. Each helper
 * subscribes right away, runs the call on the io scheduler and delivers results on the Android
 * main thread.
 */
package com.lanvezo.app.pluginplayer.net.url;

import android.util.Log;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.AdTool;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.net.api.ApiPlayPage;
import com.lanvezo.app.pluginplayer.unicom.UnicomUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UrlPlay {

    public static final String PROGRAM_DETAIL_VOD = "/video/program_detail?app=android";
    public static final String PROGRAM_DETAIL_TV = "/video/tv_detail?app=android";
    public static final String PROGRAM_EPISODES_VOD = "/video/program_episodes?app=android";
    public static final String RECOMMEND_VOD = "/video/recommend?app=android";
    public static final String LIVE_DETAIL_URL = "/video/live_detail?app=android";
    /**
     * With no leading slash, this path and FLOW_QUERY resolve against the path of
     * retrofit_temp01's base URL.
     */
    public static final String FLOW_USAGE = "activity/flowUsage";
    /**
     * ApiPlayPage's feedback annotations repeat these strings as literals, so editing the
     * constants does not change those requests.
     */
    public static final String FEEDBACK_OPTIONS_URL = "/feedback/options";
    public static final String FEEDBACK_URL = "/feedback";
    public static final String LIVE_CHAT_URL = "live/interactive_info";
    public static final String FLOW_QUERY = "activity/flowQuery";
    public static final String MATCH_ROOM = "live/room_for_match";

    /**
     * The extra segment holds matchId when it is non-empty, then phone and type when
     * getFinalMianLiuInfo returns an array. Example: vid 42, matchId m7 and no array give
     * /video/program_detail?app=android&vid=42&token= followed by the token, then &matchId=m7,
     * then & and the ad parameters.
     */
    public static void getProgramDetail(String vid,String matchId, CommonSubsciber subscriber) {

        StringBuilder phone_type = new StringBuilder("");
       if (!StringTool.isEmpty(matchId)){
           phone_type. append("&matchId=");
           phone_type.append(matchId);
       }
        if (UnicomUtil.getInstance().getFinalMianLiuInfo() != null) {
            phone_type.append("&phone=");
            // Index 0 is sent as phone and index 1 as type, so the array must hold at least two
            // entries.
            phone_type.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[0]);
            phone_type.append("&type=");
            phone_type.append(UnicomUtil.getInstance().getFinalMianLiuInfo()[1]);
        }

        // Values are concatenated without encoding, so vid and matchId must already be URL-safe.
        String url = PROGRAM_DETAIL_VOD + "&vid=" + vid + "&token=" + TokenInfo.getToken()
                + (phone_type.length() > 0 ? phone_type.toString() : "")
                + "&" + AdTool.getAdParams(BesApplication.getInstance().getApplicationContext());
        // Detail and episodes go through retrofit_temp03, unbinding through ApiManager.retrofit,
        // and the flow calls through retrofit_temp01.
        ApiManager.retrofit_temp03
                .create(ApiPlayPage.class)
                .getVODDetailProgram(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Builds the same URL as getProgramDetail, but without matchId, phone or type, and takes a
     * plain Subscriber.
     */
    public static void getProgramEpisodes(String vid, Subscriber subscriber) {
        String url = PROGRAM_EPISODES_VOD + "&vid=" + vid + "&token=" + TokenInfo.getToken()
                + "&" + AdTool.getAdParams(BesApplication.getInstance().getApplicationContext());
        ApiManager.retrofit_temp03
                .create(ApiPlayPage.class)
                .getVODEpisodesProgram(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void requestUnBindBox(CommonSubsciber subscriber) {
        // The TreeMap keeps keys in sorted order for the body; here the token is the only field.
        Map<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getRawRequesrBody(params);

        ApiManager.retrofit
                .create(ApiPlayPage.class)
                .unbindTVBox("user/unbindBox", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Each argument goes into the body under its own name, except vid, which is sent as id. The
     * TreeMap orders the keys cellphone, id, play, type, url, videoName, and no token is added,
     * unlike in getFlowQuery.
     */
    public static void getFlowUsage(String cellphone, String url, String videoName, String play, String vid, String type, CommonSubsciber subscriber) {
        Map<String, String> params = new TreeMap<>();
        params.put("cellphone", cellphone);
        params.put("url", url);
        params.put("videoName", videoName);
        params.put("play", play);
        params.put("id", vid);
        params.put("type", type);
        RequestBody requestBody = ApiManager.getRawRequesrBody(params);
        ApiManager.retrofit_temp01
                .create(ApiPlayPage.class)
                .getFlowUsage(FLOW_USAGE, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the phone number and the current token to FLOW_QUERY; the Log.e line logs each call
     * under the FlowUsage tag.
     */
    public static void getFlowQuery(String cellphone, Subscriber subscriber) {
        Map<String, String> params = new TreeMap<>();
        params.put("cellphone", cellphone);
        params.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getRawRequesrBody(params);
        Log.e("FlowUsage", "getFlowQuery");
        ApiManager.retrofit_temp01
                .create(ApiPlayPage.class)
                .getFlowQuery(FLOW_QUERY, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
