/*
 * Describes one calendar day: its date strings, flags for month, daytime, today and selection, a
 * weather JSON string and the items listed under it. Parsing fills the inherited dt with a list of
 * such days, and CalendarGroupBean holds lists of them.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CalendarBean extends Entity<List<CalendarBean>> {
    public String id;
    public int currentDays;
    public String dateDate;
    public String monthDay;
    public String weekDay;
    /**
     * Gson maps the JSON key month to this field, and isMonth and setMonth expose it under bean
     * naming.
     */
    public boolean month;
    public boolean dayTime;
    public boolean today;
    /**
     * Kept as raw text, since nothing in this class parses it.
     */
    public String weatherJson;
    /**
     * The JSON key is isSelect, not select, because Gson matches field names, while the accessors
     * drop the is prefix.
     */
    public boolean isSelect;
    /**
     * Starts as an empty list and stays empty when the JSON omits the key, because Gson uses the
     * no-argument constructor. A JSON null, or a null passed to the setter, still leaves it null.
     */
    public List<AdultHomeBean> calendarItemVoList = new ArrayList<>();

    public int getCurrentDays() {
        return currentDays;
    }

    public void setCurrentDays(int currentDays) {
        this.currentDays = currentDays;
    }

    public String getDateDate() {
        return dateDate;
    }

    public void setDateDate(String dateDate) {
        this.dateDate = dateDate;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public boolean isMonth() {
        return month;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public boolean isDayTime() {
        return dayTime;
    }

    public void setDayTime(boolean dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<AdultHomeBean> getCalendarItemVoList() {
        return calendarItemVoList;
    }

    public void setCalendarItemVoList(List<AdultHomeBean> calendarItemVoList) {
        this.calendarItemVoList = calendarItemVoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static CalendarBean parse(String json) {
        return new Gson().fromJson(json, CalendarBean.class);
    }
}
