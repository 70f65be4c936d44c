/*
 * Holds one entry decoded from JSON: an id, a name, a level type, price and points as text, a word
 * limit and two flags. Only levelType, point and selected have setters; the other fields are set
 * by Gson or by writing the public fields directly.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class ChartTimeBean extends Entity<List<ChartTimeBean>> {
    public String id;
    public int levelType;
    public String name;
    public boolean point;
    public String points;
    public String price;
    public boolean selected;
    public int wordLimit;

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getName() {
        return name;
    }

    public boolean isPoint() {
        return point;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getWordLimit() {
        return wordLimit;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ChartTimeBean parse(String json) {
        // A missing key leaves its field at the Java default, so '{"name":"a"}' yields levelType
        // 0, wordLimit 0, point false and price null.
        return new Gson().fromJson(json, ChartTimeBean.class);
    }

    public String getId() {
        return id;
    }
}
