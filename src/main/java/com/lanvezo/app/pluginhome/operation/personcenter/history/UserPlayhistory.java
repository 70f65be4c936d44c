/*
 * Records play history from JSON strings. Each string is parsed into a RecordHistory and saved
 * either to the local BestvDao database or to the server. historyOnStart always writes the start
 * of playback to the database. historyOnFinish writes locally when no user id is set. Otherwise it
 * posts progress to the server on an io thread, then updates or deletes the local record on the
 * main thread, depending on the result. getHistory reads one stored record back as JSON.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.history;

import android.text.TextUtils;
import android.util.Log;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.pluginhome.cache.db.BestvDao;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.url.UrlUser;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPlayhistory {
    /**
     * Holds the most recent record passed to historyOnFinish; the asynchronous callbacks
     * below read their own copy captured for each call.
     */
    private  static RecordHistory model;
    /**
     * An empty or null screen_direction is stored as "0".
     */
    public static void historyOnStart(String content){
        RecordHistory model = ModelUtil.getModel(content, RecordHistory.class);
        if(TextUtils.isEmpty(model.screen_direction)){
            model.screen_direction = "0";
        }
        BestvDao.getInstance().updateHistoryOnStart(model.vid, model.name, model.image, model.length,model.screen_direction);
    }

    /**
     * The static model is overwritten on every call. The callbacks use the final local copy, so
     * overlapping calls each update their own vid.
     */
    public static void historyOnFinish(String content){
        UserPlayhistory.model = ModelUtil.getModel(content, RecordHistory.class);
        final RecordHistory model = UserPlayhistory.model;

        //未登录时
        if(TextUtils.isEmpty(UserInfo.getUserId())){
            BestvDao.getInstance().updateHistoryOnFinish(model.vid,model.num,model.watched,model.length);
        }else{
            // The TreeMap keeps keys sorted, so the JSON body lists "num" before "watched".
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("num", String.valueOf(model.num));
            // The server gets watched divided by 1000 with the remainder dropped, so 90500 is sent
            // as "90". The local database always keeps the undivided value.
            treeMap.put("watched", String.valueOf(model.watched/1000L));
            RequestBody body = RequestBody.create(ApiManager.Media_FORM,
                    ApiManager.gson.toJson(treeMap));
            ApiManager.retrofit.create(ApiUser.class).addHistory(UrlUser.getAddHistoryUrl(String.valueOf(model.vid), TokenInfo.getToken()),body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubsciber<CommonModel>() {
                        @Override
                        public void onResponse(CommonModel response) {
                            // After a successful post, the local record gets the full values, as
                            // in the case with no user id set.
                            BestvDao.getInstance().updateHistoryOnFinish(model.vid,model.num,model.watched,model.length);
                            LogUtil.e("zp","historyOnFinish - onResponse");
                        }

                        @Override
                        public void onErrorResponse(Throwable code, CommonModel msg) {
                            // If the post fails, the local record for this vid is marked deleted
                            // rather than updated.
                            BestvDao.getInstance().updateHistoryDeleted(String.valueOf(model.vid));
                            LogUtil.e("zp","historyOnFinish - onErrorResponse");
                        }
                    });//添加历史

        }
    }
    /**
     * @Title: getHistory
     * @Description:获取播放记录
     * @param content
     */
    public static String getHistory(String content){

        try {
            // A content string that is not a number, or any failure in the database read, is
            // caught, and the method returns null.
            Integer index = Integer.parseInt(content);
            RecordHistory history = BestvDao.getInstance().getHistory(index);
            String json = ModelUtil.getjson(history);
            Log.d("RecordHistory","json:"+json);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
