/*
 * Plain holder for one date entry as three strings (week, date and day) plus a selection flag;
 * none of them is parsed or checked.
 */
package com.lanvezo.app.model;

public class TvDateBean {

    public String week;
    public String date;
    public String day;
    /**
     * False until setSelect is called.
     */
    public boolean isSelect;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
