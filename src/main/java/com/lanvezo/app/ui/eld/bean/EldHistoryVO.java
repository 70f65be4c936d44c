/*
 * Holds one viewing history record as public fields, including watch percent, play progress and
 * total duration, filled from a JSON object by the static Gson parse.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EldHistoryVO extends Entity<List<EldHistoryVO>> {
    public String id;
    public String mediaType;
    public String cornerMarkId;
    public String cornerMarkName;
    /**
     * contentId and titleId start as empty strings, so they stay non-null when the JSON omits
     * them, while the other string fields stay null.
     */
    public String contentId = "";
    public String titleId = "";
    public String cover;//图片 封面
    public String titleName;//标题
    public String percent;//观看百分比
    public int playDuration;//视频播放进度
    public int totalDuration;//视频总时长

    public int sort;
    public String leftBgColour;
    public String rightBgColour;
    public String nameColor;
    public String createdDate; //时间
    public long dayTimeInMillis;
    public boolean isSelect;
    public long createdDateLong;
    public int type;
    public String modelType;

    public static EldHistoryVO parse(String json) {
        return new Gson().fromJson(json, EldHistoryVO.class);
    }
}
