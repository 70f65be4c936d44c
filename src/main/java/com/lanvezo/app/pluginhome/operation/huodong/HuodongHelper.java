/*
 * Shows the seasonal promotion entry pages when the home screen opens. handleNewYearHuodong reads
 * locally cached flags and picks at most one campaign, in this order: the 2018 Spring Festival,
 * then the 2018 Lantern Festival, then the 2019 campaign. For the 2018 campaigns, a signed-in user
 * first gets a status check from the server on an IO thread. The result comes back on the main
 * thread, and the page opens only when the server returns code "0". The 2019 path asks an enable
 * endpoint. It then uses a day recorded by Year2019HuodongHelper to choose between a guide page
 * and the application's own start display.
 */
package com.lanvezo.app.pluginhome.operation.huodong;

import android.app.Activity;
import android.text.TextUtils;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.util.timeutil.DateUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.huodong.Chunjie2018StatusModel;
import com.lanvezo.app.pluginhome.net.api.ApiHuodong;
import com.lanvezo.app.pluginhome.net.url.UrlHuodong;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018StartActivity;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongGuideActivity;
import com.lanvezo.app.pluginhome.operation.huodong.year2019.Year2019HuodongHelper;
import com.lanvezo.app.pluginhome.operation.huodong.yuanxiao.YuanXiao2018StartActivity;
import com.lanvezo.app.pluginhome.operation.huodong.yuanxiao.YuanXiaoHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HuodongHelper {

    /**
     * Returns at once when the network is off, so no cached flag is read offline. Each flag must
     * equal exactly "1". Only the first matching campaign runs, even if several flags are set.
     */
    public static void handleNewYearHuodong(Activity activity) {
        if (!NetWorkUtil.isNetWorkEnable(activity)) {
            return;
        }
        // The order of these three checks sets priority: a set "chunjie" flag hides the other two
        // campaigns.
        String flag = InfoUtils.getString("chunjie");
        if (!TextUtils.isEmpty(flag) && "1".equals(flag)) {
            handl2018Chunjie(activity);
            return;
        }
        String yuanxiaoFlag = InfoUtils.getString("yuanxiao");
        if (!TextUtils.isEmpty(yuanxiaoFlag) && "1".equals(yuanxiaoFlag)) {
            handl2018YuanXiao(activity);
            return;
        }
        String chunjie2019Flag = InfoUtils.getString("chunjie2019");
        if (!TextUtils.isEmpty(chunjie2019Flag) && "1".equals(chunjie2019Flag)) {
            handl2019Chunjie(activity);
            return;
        }
    }

    /**
     * 2018春节 活动入口
     */
    public static void handl2018Chunjie(Activity activity) {
        // Repeats the network and flag checks from handleNewYearHuodong, so a direct call is held
        // to the same conditions.
        if (!NetWorkUtil.isNetWorkEnable(activity)) {
            return;
        }
        String flag = InfoUtils.getString("chunjie");
        if (TextUtils.isEmpty(flag)
                || !"1".equals(flag)) {
            return;
        }
        // Without a user id there is nothing to check on the server, so the start page opens right
        // away. A signed-in user sees it only after the server approves.
        String userId = UserInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Chunjie2018StartActivity.showActivity(activity);
        } else {
            ApiHuodong apiHuodong = ApiManager.retrofit.create(ApiHuodong.class);
            Observable<Chunjie2018StatusModel> observable = apiHuodong.quern2018Enable(Chunjie2018Helper.activty_id, userId);
            // The request runs on the IO scheduler and results come back on the main thread, so
            // showActivity in onNext runs on the UI thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Chunjie2018StatusModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are ignored. A failed request means the page is simply not shown.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Chunjie2018StatusModel model) {
                            // Any code other than "0" leaves the user on the current screen.
                            if (model.code.equals("0")) {
                                Chunjie2018StartActivity.showActivity(activity);
                            }
                        }
                    });

        }
    }

    /**
     * 2018元宵 活动入口
     */
    public static void handl2018YuanXiao(Activity activity) {
        // Same flow as the 2018 Spring Festival entry, but with the "yuanxiao" flag, its own
        // endpoint and YuanXiaoHelper's activity id.
        if (!NetWorkUtil.isNetWorkEnable(activity)) {
            return;
        }
        String flag = InfoUtils.getString("yuanxiao");
        if (TextUtils.isEmpty(flag)
                || !"1".equals(flag)) {
            return;
        }
        String userId = UserInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            YuanXiao2018StartActivity.showActivity(activity);
        } else {
            ApiHuodong apiHuodong = ApiManager.retrofit.create(ApiHuodong.class);
            // The response is parsed into the same Chunjie2018StatusModel type, and only its code
            // field is read.
            Observable<Chunjie2018StatusModel> observable = apiHuodong.quernYuanxiao2018Enable(YuanXiaoHelper.activty_id, userId);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Chunjie2018StatusModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Chunjie2018StatusModel model) {
                            if (model.code.equals("0")) {
                                YuanXiao2018StartActivity.showActivity(activity);
                            }
                        }
                    });
        }
    }


    /**
     * Has no network or flag check of its own. Inside this class it is reached only after
     * handleNewYearHuodong has checked both. The request carries the stored token rather than a
     * user id.
     */
    public static void handl2019Chunjie(Activity activity) {
        ApiHuodong apiHuodong = ApiManager.retrofit.create(ApiHuodong.class);
        apiHuodong.year2019Enale(UrlHuodong.get2019chunjieEnableUrl(), Year2019HuodongHelper.activty_id, TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel bean) {
                        // If the recorded day is missing or differs from today, the guide page
                        // opens. Otherwise MainApplication shows its 2019 start display.
                        if (isFiristStartInOneDay()) {
                            Year2019HuodongGuideActivity.showActivity(activity);
                        } else {
                            MainApplication.getInstance().showStartYear2019();
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel bean) {

                    }
                });
    }


    /**
     * Returns true when Year2019HuodongHelper has no recorded day, or when that day's string
     * differs from today's DateUtil y_m_d string. This method does not write the day, so it keeps
     * returning true until some other code records it.
     */
    public static boolean isFiristStartInOneDay() {
        String day = Year2019HuodongHelper.getRecodeDay();
        return TextUtils.isEmpty(day)
                || !DateUtil.getCurrentTime_y_m_d().equals(day);
    }


    /**
     * True only when the cached "chunjie2019" value is exactly "1". This reads through
     * bestv.commonlibs InfoUtil, while the methods above use InfoUtils.
     */
    public static boolean isChunjie2019Start() {
        String flag = InfoUtil.getString("chunjie2019");
        return !TextUtils.isEmpty(flag)
                && "1".equals(flag);
    }


}
