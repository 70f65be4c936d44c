/*
 * Describes one live lottery parsed from JSON: start, end and current timestamps as longs, a
 * countdown length in minutes, a point value, a text description and whether the user has
 * participated. Keys missing from the JSON leave the numbers at 0 and participated false.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

/**
 * Unlike the list beans, the type argument of Entity here is this class itself.
 */
public class LotteryBean extends Entity<LotteryBean> {
    /**
     * Shipped along with the start and end stamps, so those can be compared against a time from
     * the same source as them.
     */
    public long currentTimestamp;
    public String description;
    public String id;
    /**
     * An int count of minutes; 0 when the key is absent.
     */
    public int drawMinutes;//直播抽奖倒计时分钟
    public int point;
    public long endTimestamp;
    public boolean participated;
    public long startTimestamp;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static LotteryBean parse(String json) {
        return new Gson().fromJson(json,LotteryBean.class);
    }

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public int getDrawMinutes() {
        return drawMinutes;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawMinutes(int drawMinutes) {
        this.drawMinutes = drawMinutes;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }



    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
