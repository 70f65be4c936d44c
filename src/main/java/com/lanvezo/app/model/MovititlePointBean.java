/*
 * Holds one point on a title's timeline: two timestamp strings, a description, a title field, a
 * second count and a selection flag. It has no parse method and no null handling, so its fields
 * hold whatever callers or a deserializer set.
 */
package com.lanvezo.app.model;

public class MovititlePointBean {

    public String showpointTimestamp;
    public String pointTimestamp;
    public String pointDesc;
    /**
     * The field and its accessors, getTitleld and setTitleld, share this exact spelling.
     */
    public String titleld;
    /**
     * A long, so it reads 0 until set, unlike the String timestamps above.
     */
    public long second;
    public boolean isSelect;

    public String getPointDesc() {
        return pointDesc;
    }

    public String getPointTimestamp() {
        return pointTimestamp;
    }

    public long getSecond() {
        return second;
    }

    public String getShowpointTimestamp() {
        return showpointTimestamp;
    }

    public String getTitleld() {
        return titleld;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public void setPointTimestamp(String pointTimestamp) {
        this.pointTimestamp = pointTimestamp;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    /**
     * Writes isSelect; the getter is isSelect(), not getSelect().
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowpointTimestamp(String showpointTimestamp) {
        this.showpointTimestamp = showpointTimestamp;
    }

    public void setTitleld(String titleld) {
        this.titleld = titleld;
    }
}
