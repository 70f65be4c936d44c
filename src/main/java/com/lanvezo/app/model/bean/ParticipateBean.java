/*
 * Holds a participation state: a count, start time, flag, online count and current date, each with
 * a plain getter and setter. Counts and dates are stored as text, so any arithmetic or comparison
 * needs the caller to parse them first.
 */
package com.lanvezo.app.model.bean;

public class ParticipateBean {

    /**
     * Stored as a String, so "10" and "9" compare as text, where "10" sorts first; parse it as a
     * number before comparing.
     */
    public String count;
    public String startTime;
    public boolean participate;

    public String onLineCount;
    public String currentDate;

    public String getCount() {
        return count;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public String getOnLineCount() {
        return onLineCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isParticipate() {
        return participate;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setOnLineCount(String onLineCount) {
        this.onLineCount = onLineCount;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
