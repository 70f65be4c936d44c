package com.ixnodor.agent.app.mobile.events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page-timing record (an activity or fragment lifecycle step): which class and method, when
 * it began and how long it took, in milliseconds. toString gives the record as JSON.
 */
public class MFragmentController {

    public String class_name = "";
    public long timestamp;
    public long duration;
    public String view_class = "";
    public String view_class_raw = "";
    public String view_event = "";
    public String view_event_raw = "";
    public String method_name = "";
    public String page_name = "";

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("class_name", class_name);
            obj.put("timestamp", timestamp);
            obj.put("duration", duration);
            obj.put("view_class", view_class);
            obj.put("view_class_raw", view_class_raw);
            obj.put("view_event", view_event);
            obj.put("view_event_raw", view_event_raw);
            obj.put("method_name", method_name);
            obj.put("page_name", page_name);
        } catch (JSONException e) {
            // values are plain strings and numbers
        }
        return obj.toString();
    }
}
