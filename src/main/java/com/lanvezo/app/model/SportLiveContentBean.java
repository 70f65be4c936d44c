/*
 * Models one entry of a sports live schedule as Gson builds it from JSON, holding team, score,
 * time and studio values mostly as strings. SportLiveTitleBean.contentList holds these, so parsing
 * a title also fills its entries. Only isSubscribe and select have setters, which lets a caller
 * update subscribe state and selection on an object that is already built.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class SportLiveContentBean extends Entity<List<SportLiveContentBean>> {
    public String address;
    public String anchorTags;
    public String awayScore;
    public String awayTeamLogo;
    public String competitionTypeStr;
    public String currentYear;
    public String displayTime;
    public String homeScore;
    public String homeTeam;
    public String homeTeamLogo;
    /**
     * isSubscribe and status are strings here, whereas RecommendPlayBean and TopBean keep them as
     * ints, so moving values between these types needs a conversion.
     */
    public String isSubscribe;
    public int layout;
    public String liveStudioId;
    public String nextYear;
    /**
     * Defaults to false when the JSON lacks the key, and otherwise changes only through setSelect
     * or direct field writes.
     */
    public boolean select;
    public String startDate;
    public String startTime;
    public String status;
    public String title;
    public int type;
    public String visitTeam;

    public String getAddress() {
        return address;
    }

    public String getAnchorTags() {
        return anchorTags;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getCompetitionTypeStr() {
        return competitionTypeStr;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getLayout() {
        return layout;
    }

    public String getLiveStudioId() {
        return liveStudioId;
    }

    public String getNextYear() {
        return nextYear;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVisitTeam() {
        return visitTeam;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SportLiveContentBean parse(String json) {
        // Returns one object, so a JSON array at the top level makes Gson throw rather than return
        // a list.
        return new Gson().fromJson(json, SportLiveContentBean.class);
    }
}
