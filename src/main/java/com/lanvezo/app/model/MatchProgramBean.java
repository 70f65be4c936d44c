/*
 * Holds one date's block in a match program listing: date strings, the week, a list of
 * ScheduleBean entries and a hasNext paging flag. parse fills it from JSON with Gson. Getters and
 * setters pass values through with no null handling.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The type argument of Entity is a list of this same class.
 */
public class MatchProgramBean extends Entity<List<MatchProgramBean>>{
    public String date;//	string	日期
    public String dateDetail;//	string	具体日期
    /**
     * Defaults to false when the JSON omits it.
     */
    public boolean hasNext;//	boolean	是否有下一页
    /**
     * Null when the JSON has no such key; getPlayListVo returns this same reference.
     */
    public List<ScheduleBean> playListVo;
    public String week;
    /**
     * Returns null for null or empty input and throws on malformed JSON.
     */
    public static MatchProgramBean parse(String json) {
        return new Gson().fromJson(json,MatchProgramBean.class);
    }
    public String getDate() {
        return date;
    }

    public String getDateDetail() {
        return dateDetail;
    }

    public List<ScheduleBean> getPlayListVo() {
        return playListVo;
    }

    public String getWeek() {
        return week;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setPlayListVo(List<ScheduleBean> playListVo) {
        this.playListVo = playListVo;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
