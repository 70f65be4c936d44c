/*
 * Holds one entry described by date, week, month-label and year-month strings, an activity count
 * and three flags (selected, blank, today), with no parsing or logic of its own. Every field is
 * public, so direct field access and the accessors read and write the same storage, and nothing
 * checks values on set.
 */
package com.lanvezo.app.model;

public class PerfromItem {
    public String date;
    public String week;
    public String monthLabel;
    public String yearMonth;
    public int activityCount;
    /**
     * The flag setters drop the is prefix (setSelect, setBlank), so bean tooling sees properties
     * select, blank and whetherToday; all three start false.
     */
    public boolean isSelect;
    public boolean isBlank;
    public boolean whetherToday;

    public int getActivityCount() {
        return activityCount;
    }

    public String getDate() {
        return date;
    }

    public String getMonthLabel() {
        return monthLabel;
    }

    public String getWeek() {
        return week;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isWhetherToday() {
        return whetherToday;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMonthLabel(String monthLabel) {
        this.monthLabel = monthLabel;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWhetherToday(boolean whetherToday) {
        this.whetherToday = whetherToday;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
