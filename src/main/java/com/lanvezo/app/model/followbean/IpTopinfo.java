/*
 * Holds summary figures for one Ip id: blacked and follow flags, plus fan, play, praise, video and
 * works counts kept as strings. Each value is read or replaced through its own getter and setter,
 * with no checks.
 */
package com.lanvezo.app.model.followbean;

public class IpTopinfo {
    /**
     * Both flags default to false, so a fresh instance reads as neither blacked nor followed until
     * a setter or deserializer changes them.
     */
    public boolean blacked;
    public boolean follow;
    /**
     * Counts are strings, so arithmetic or numeric sorting needs parsing first. Compared as text,
     * "999" ranks above "1000".
     */
    public String fansCount;
    public String ipId;
    public String playCount;
    public String praiseCount;
    public String videoCount;
    public String worksCount;

    public String getFansCount() {
        return fansCount;
    }

    public String getIpId() {
        return ipId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getWorksCount() {
        return worksCount;
    }

    public boolean isBlacked() {
        return blacked;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setBlacked(boolean blacked) {
        this.blacked = blacked;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }
}
