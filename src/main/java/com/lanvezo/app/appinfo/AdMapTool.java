/*
 * Process-wide singleton that remembers one timestamp per event id in a HashMap, guarded by
 * synchronizing on the map itself.
 */
package com.lanvezo.app.appinfo;

import java.util.HashMap;

public class AdMapTool {

    private HashMap<String, Long> adReportMap;
    private static AdMapTool adMapTool;

    private AdMapTool(){
        if(adReportMap == null){
            adReportMap = new HashMap<>();
        }
    }

    public static synchronized AdMapTool getInstance(){
        if(adMapTool == null){
            adMapTool = new AdMapTool();
        }
        return adMapTool;
    }

    public long getTime(String eventid){
        synchronized (adReportMap){
            if(adReportMap != null && adReportMap.containsKey(eventid)){
                return adReportMap.get(eventid);
            }
        }

        // -1 signals an id that was never set; a stored value is returned unchanged, even if it is
        // itself -1.
        return -1;
    }

    public void setAdTime(String eventid, long time){
        synchronized (adReportMap){
            adReportMap.put(eventid, time);
        }
    }
}
