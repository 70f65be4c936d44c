package com.lanvezo.app.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the region picker's data (a JSON list of provinces, each with its cities and each
 * city with its districts). The picker shows a province by its name.
 */
public class JsonBean implements Serializable {
    public String name;
    public List<CityBean> city;
    public List<CityBean> cityList;
    public String pickerViewText;

    public String getName() {
        return name;
    }

    /** The cities: read from "cityList", or from "city" as the usual province files name it. */
    public List<CityBean> getCityList() {
        return cityList != null ? cityList : city;
    }

    /** The name shown in the picker. */
    public String getPickerViewText() {
        return pickerViewText != null ? pickerViewText : name;
    }

    /** A city and its districts. */
    public static class CityBean implements Serializable {
        public String name;
        public List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
