/*
 * Holds extra content with its value and a copywriting text with its type, all as strings. Because
 * it does not extend Entity, parse reads them from the top level of a JSON object.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class ExtraInfoBean {

    public String extraContent;
    public String extraContentValue;
    public String copyWriting;
    /**
     * copyWritingType is a string, not a number, so comparisons against it must use string values.
     */
    public String copyWritingType;

    public String getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(String extraContent) {
        this.extraContent = extraContent;
    }

    public String getExtraContentValue() {
        return extraContentValue;
    }

    public void setExtraContentValue(String extraContentValue) {
        this.extraContentValue = extraContentValue;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public String getCopyWritingType() {
        return copyWritingType;
    }

    public void setCopyWritingType(String copyWritingType) {
        this.copyWritingType = copyWritingType;
    }

    public static ExtraInfoBean parse(String json) {
        return new Gson().fromJson(json, ExtraInfoBean.class);
    }
}
