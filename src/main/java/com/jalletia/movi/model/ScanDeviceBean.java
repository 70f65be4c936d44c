/*
 * Serializable holder of string codes and names, a title and program name, a live flag and an int
 * play position. Setters exist for five fields; the rest are written through their public fields
 * or by whatever deserializes the object.
 */
package com.jalletia.movi.model;

import java.io.Serializable;

public class ScanDeviceBean implements Serializable {
    public String bestvCode;
    public String branch;
    public String group;
    public boolean live;
    public String name;
    public int playDuration;
    public String programName;
    public String stbid;
    public String titleId;
    public String vms;

    public String getBestvCode() {
        return bestvCode;
    }

    public String getBranch() {
        return branch;
    }

    public String getGroup() {
        return group;
    }

    public boolean isLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public String getProgramName() {
        return programName;
    }

    public String getStbid() {
        return stbid;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getVms() {
        return vms;
    }

    public void setBestvCode(String bestvCode) {
        this.bestvCode = bestvCode;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /** Position to start from on the device, in seconds (fractions dropped). */
    public void setPlayDuration(float seconds) {
        // The narrowing cast drops the fraction toward zero: 12.9f stores 12 and -0.5f stores 0;
        // NaN stores 0 and values beyond the int range clamp to its ends.
        this.playDuration = (int) seconds;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
