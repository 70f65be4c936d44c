/*
 * Groups CalendarBean days under one month key and month label, with an isMonth flag. It has no
 * parse method, so callers build it by hand.
 */
package com.lanvezo.app.model;

import java.util.List;

public class CalendarGroupBean {

    public String monthKey;
    public String monthDay;
    public boolean isMonth;
    /**
     * Null until setCalendarBeans is called, unlike CalendarBean's item list, which starts empty.
     */
    public List<CalendarBean> calendarBeans;


    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getMonthKey() {
        return monthKey;
    }

    public void setMonthKey(String monthKey) {
        this.monthKey = monthKey;
    }

    public List<CalendarBean> getCalendarBeans() {
        return calendarBeans;
    }

    public void setCalendarBeans(List<CalendarBean> calendarBeans) {
        this.calendarBeans = calendarBeans;
    }

    public boolean isMonth() {
        return isMonth;
    }

    public void setMonth(boolean month) {
        isMonth = month;
    }
}
