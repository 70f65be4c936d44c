/*
 * Describes one ranking entry and, through fans, a nested list of entries of the same class, so
 * parse builds the whole tree from JSON in one Gson call. Public fields and accessors share
 * storage, and setFans stores the given list reference without copying it.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class RankBean extends Entity<List<RankBean>> {

    public String avatar;
    /**
     * fansTotalPrice is an int while totalPrice is a double, so Gson accepts 12.0 for the int but
     * throws JsonSyntaxException for 12.5.
     */
    public int fansTotalPrice;
    public String nickname;
    public int rankCount;
    public String starId;
    public String starName;
    public double totalPrice;
    /**
     * Null when the key is missing; each nested entry may carry its own fans list.
     */
    public List<RankBean> fans;

    /**
     * Null or empty input returns null.
     */
    public static RankBean parse(String entity) {
        return new Gson().fromJson(entity, RankBean.class);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFansTotalPrice() {
        return fansTotalPrice;
    }

    public void setFansTotalPrice(int fansTotalPrice) {
        this.fansTotalPrice = fansTotalPrice;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRankCount() {
        return rankCount;
    }

    public void setRankCount(int rankCount) {
        this.rankCount = rankCount;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<RankBean> getFans() {
        return fans;
    }

    public void setFans(List<RankBean> fans) {
        this.fans = fans;
    }
}
