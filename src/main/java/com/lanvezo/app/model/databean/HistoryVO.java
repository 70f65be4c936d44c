/*
 * Holds one history record parsed by Gson from JSON: ids, titles, play and total durations,
 * timestamps and corner-mark colours. It has no logic beyond parse.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class HistoryVO extends Entity<List<HistoryVO>>{

    public String articleId;
    public String cover;
    public String id;
    /**
     * titleId, titleAppId and contentId start as empty strings, so they stay non-null when their
     * keys are absent. A JSON null under one of those keys still overwrites it with null.
     */
    public String titleId ="";
    public String titleAppId = "";
    public String contentId = "";
    public int playDuration;
    public int totalDuration;
    public String titleName;
    public int type;
    public int status;
    public int layout;
    public int sort;
    public String createdDate;
    public String percent;
    public boolean isSelect;
    public long dayTimeInMillis;
    public long createdDateLong;
    public String liveId;
    public String mediaType;
    public String flowId;
    public int materialType;

    public String cornerMarkName;
    public String cornerMarkId;
    public String leftBgColour;
    public String rightBgColour;
    public String nameColor;

    public static HistoryVO parse(String basicRelyVO) {
        return new Gson().fromJson(basicRelyVO, HistoryVO.class);
    }

}
