/*
 * Reports ad impressions and clicks to a third-party measurement SDK and, when the SDK reports
 * success, posts the same event to the app's server. Both track methods initialise AdMonitor on
 * every call and act only when advertiseType is 1 and a monitor code is present. Each puts a fresh
 * request id in place of the placeholder in that code, and uploadTracking sends the same id so the
 * two records can be matched. Type 0 marks an impression and 1 a click.
 */
package com.lanvezo.app.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.mma.mobile.tracking.viewability.origin.CallBack;

import com.lanvezo.app.BesApplication;

import ad.monitor.tracking.sdk.core.api.AdMonitor;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class MzDisplay {
    public static void trackImpression(int advertiseType, String monitorCode, View view, String advertiseId) {
        AdMonitor.getInstance().init(CastManager.getInstance().getContext(), "https://cdn.example/mob/android/sdkconfig.xml");

        if (advertiseType == 1 && !TextUtils.isEmpty(monitorCode)){
            // Any exception while building the id or calling the SDK is caught and printed, so it
            // never reaches the caller.
            try {

                // The request id is the Android ID with the current time in milliseconds appended.
                // For example, id abc at time 5000 gives abc5000, so calls in different
                // milliseconds get different ids.
                String androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance()) + System.currentTimeMillis();


                // Every occurrence of the placeholder is replaced, and a code without it is sent
                // unchanged.
                String replace = monitorCode.replace("__REQUESTID__", androidId);
                Log.e("tr", replace);
                //0是曝光，1是点击
                AdMonitor.getInstance().trackExpose(replace, view, 0,  new CallBack() {
                    @Override
                    public void onFailed(String s) {
                        Log.e("eventType", s + "--");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("eventType", s + "--");
                        // The upload runs only on SDK success, so a failed report never reaches
                        // the server.
                        uploadTracking(advertiseId, androidId, 0);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * Sends one event with both device identifiers and os 0. The response and any failure are
     * ignored, so callers get no result.
     */
    public static void uploadTracking(String advertiseId, String requestId, int type) {
        Map<String, Object> params = new HashMap<String, Object>();

        String androidId = "";
        try {
            // If the Android ID lookup throws, androidId stays an empty string and the upload
            // still goes out.
            androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance());

        }catch (Exception e){
            e.printStackTrace();
        }
        params.put("advertiseId", advertiseId);
        params.put("androidId", androidId);
        params.put("oaid",BesApplication.getInstance().getOaid());
        params.put("requestId", requestId);
        params.put("os", 0);
        params.put("type", type);


        ApiRequest.postJsonFiltered(false, "https://api.example/thirdParty/common/thirdParty/upload/miaozhen", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    public static void trackClick(int advertiseType, String monitorCode2, String advertiseId) {
        AdMonitor.getInstance().init(CastManager.getInstance().getContext(), "https://cdn.example/mob/android/sdkconfig.xml");
        if (advertiseType == 1 && !TextUtils.isEmpty(monitorCode2)){
            try {

                // Uses the same id scheme as trackImpression, and the upload below reuses this
                // exact id.
                String androidId = DeviceInfoUtils.getAndroidId(BesApplication.getInstance()) + System.currentTimeMillis();



                String replace = monitorCode2.replace("__REQUESTID__", androidId);

                AdMonitor.getInstance().trackClick(replace,  new CallBack() {
                    @Override
                    public void onFailed(String s) {
                        Log.e("eventType", s + "--");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("eventType", s + "--");
//                        上传跟踪
                        MzDisplay.uploadTracking(advertiseId,androidId,1);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }



        }

    }
}
