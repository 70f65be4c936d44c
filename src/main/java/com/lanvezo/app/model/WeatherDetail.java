/*
 * Plain holder for a weather text and its icon address; the accessors read and write the two
 * fields with no checks.
 */
package com.lanvezo.app.model;

public class WeatherDetail {

    public String iconUrl;
    public String weather;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
