/*
 * Forwards analytics events to StatisticsTool, adjusting the data first on the Umeng and sensor
 * paths.
 */
package com.lanvezo.app.router;

import com.lanvezo.app.host.statistics.StatisticsTool;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;

import java.util.Map;

import org.json.JSONObject;

public class StatisticsRouter {

    public static void onEvent(String eventId, String label) {
        StatisticsTool.onEvent(eventId, label);
    }

    public static void onBestvEvent(String eventName) {
        StatisticsTool.onBestvEvent(eventName);
    }

    public static void onUmengEvent(Map<String, String> map){

        // Takes event_id out of the caller's map, which changes that map, and sends the rest; a
        // null map or any other exception is swallowed.
        try {
            String event_id= map.get("event_id");
            map.remove("event_id");
            StatisticsTool.onUmengEvent(event_id, map);
        }catch (Exception e){

        }

    }



    public static void onSensorEvent(String eventName, JSONObject object) {
        // Writes bestv_user_id into the caller's object; a null object means no event is sent,
        // because the exception is swallowed.
        try {
            object.put("bestv_user_id", UserInfo.getUserId());
            StatisticsTool.onSensorEvent(eventName, object);
        }catch (Exception e){

        }
    }

}
