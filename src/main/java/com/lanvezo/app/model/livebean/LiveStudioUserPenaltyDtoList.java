/*
 * One user penalty record for a stream: stream id, an int type, and end and current timestamps as
 * strings. parse reads a whole list of them from a response.
 */
package com.lanvezo.app.model.livebean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.app.model.Entity;

public class LiveStudioUserPenaltyDtoList implements Serializable {
    public String streamId;
    public int type;
    public String endTimestamp;
    public String currentTimeStamp;

    public String getStreamId() {
        return streamId;
    }

    public int getType() {
        return type;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    /** Parses the penalty list response; the list is in dt. Null input gives null. */
    public static Entity<List<LiveStudioUserPenaltyDtoList>> parse(String json) {
        // The anonymous TypeToken keeps the generic type at runtime, so Gson builds these objects
        // in dt instead of plain maps.
        return new Gson().fromJson(json, new TypeToken<Entity<List<LiveStudioUserPenaltyDtoList>>>() {
        }.getType());
    }
}
