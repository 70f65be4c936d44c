/*
 * Reports home-screen click events to StatisticsRouter. A HomeSensorTypeObj carries a click type,
 * a zero-based position and the clicked item's jump model. It is turned into a JSON payload sent
 * through onSensorEvent under its event id. getEventMap builds the same facts as a map with
 * type-prefixed keys. Errors in the sensor paths are printed or swallowed rather than thrown.
 */
package com.lanvezo.app.pluginhome.util;

import android.text.TextUtils;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.StatisticsInfo;

import com.lanvezo.app.router.StatisticsRouter;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 数据埋点工具
 */
public class StatisticsUtil extends StatisticsRouter {
    public static void onBestvAction(String pageName) {
        StatisticsRouter.onBestvEvent(pageName);
    }

    public static void onHomeSensorEvent(HomeSensorTypeObj homeSensorTypeObj) {
        try {
            JSONObject mJsonObject = homeSensorTypeObj.getSensorJsonObj();
            StatisticsRouter.onSensorEvent(homeSensorTypeObj.getEventId(), mJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onHomeRecommendEvent(int postion, CommonJumpModel _commonJumpModel) {
        try {
            // Recommendation clicks always use the clickRecommend type.
            HomeSensorTypeObj homeSensorTypeObj = new HomeSensorTypeObj(HomeSensorTypeObj.type_Recommend);
            homeSensorTypeObj.setPostion(postion).setCommonJumpModel(_commonJumpModel);
            onHomeSensorEvent(homeSensorTypeObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class HomeSensorTypeObj {
        public static final String type_banner = "clickBanner";
        public static final String type_news = "clickNews";
        public static final String type_Recommend = "clickRecommend";
        public static final String type_Column = "clickColumn";

        public String type = "";
        /**
         * Zero-based index of the clicked item; the payload shows it one-based.
         */
        public int postion;
        public CommonJumpModel commonJumpModel;

        public HomeSensorTypeObj(String _type) {
            type = _type;
        }

        public JSONObject getSensorJsonObj() {
            JSONObject mJsonObject = new JSONObject();
            try {
                // Without a jump model, the event is sent with an empty payload.
                if (commonJumpModel == null)
                    return mJsonObject;
                mJsonObject.put("source", StatisticsInfo.getSourcePageName());
                // The one-based position is padded to two digits: position 0 gives 01, 9 gives 10,
                // and 99 gives 100 unpadded.
                String temPostion = (postion + 1) + "";
                if (temPostion.length() <= 1)
                    temPostion = "0" + temPostion;
                // With the fixed event id, this yields values such as AppClickTab01.
                mJsonObject.put("app_click_number", getEventId() + temPostion);

                String temTitleID = commonJumpModel.pid;
                // An item without a pid is identified by its url instead.
                if (TextUtils.isEmpty(temTitleID))
                    temTitleID = commonJumpModel.url;
                mJsonObject.put("app_click_id", temTitleID);
                mJsonObject.put("app_click_name", commonJumpModel.name);
                mJsonObject.put("attr", commonJumpModel.attr);
                mJsonObject.put("app_click_type", type);
            } catch (Throwable e) {
            }
            return mJsonObject;
        }

        public String getEventId() {
            // Every branch and the fallback return AppClickTab, so the type affects only
            // app_click_type and the map key prefixes.
            switch (type) {
                case type_news:
                    return "AppClickTab";
                case type_banner:
                    return "AppClickTab";
                case type_Column:
                    return "AppClickTab";
                case type_Recommend:
                    return "AppClickTab";
            }
            return "AppClickTab";
        }

        public HomeSensorTypeObj setPostion(int _postion) {
            postion = _postion;
            return this;
        }

        public HomeSensorTypeObj setCommonJumpModel(CommonJumpModel _commonJumpModel) {
            commonJumpModel = _commonJumpModel;
            return this;
        }

        public Map getEventMap() {
            Map mMap = new TreeMap();
            try {
                if (commonJumpModel == null)
                    return mMap;
                mMap.put("source", StatisticsInfo.getSourcePageName());
                String temPostion = (postion + 1) + "";
                if (temPostion.length() <= 1)
                    temPostion = "0" + temPostion;
                String tempNumber = getEventId() + temPostion;
                // Keys carry the type as a prefix, e.g. clickRecommendNumber, clickRecommendID and
                // clickRecommendName; the TreeMap keeps all keys sorted.
                mMap.put(type + "Number", tempNumber);

                String temTitleID = commonJumpModel.pid;
                if (TextUtils.isEmpty(temTitleID))
                    temTitleID = commonJumpModel.url;
                mMap.put(type + "ID", temTitleID);

                mMap.put(type + "Name", commonJumpModel.name);
                mMap.put("attr", commonJumpModel.attr);
            } catch (Throwable e) {
            }
            return mMap;
        }
    }
}
