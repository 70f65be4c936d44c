/*
 * Pairs a tag string with an integer tagType, which reads 0 when never set and has no range check.
 */
package com.lanvezo.app.model;

public class CalendarTagBean {


    public String tag;
    public int tagType;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
