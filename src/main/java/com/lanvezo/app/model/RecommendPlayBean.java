/*
 * Models one recommended-play record as Gson builds it from JSON, with most values as strings and
 * isSubscribe, layout, planCount and status as ints. The fields are public, but only isSubscribe
 * has a setter, so it is the one value meant to change after parsing. The class extends Entity
 * typed with a list of its own type.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class RecommendPlayBean extends Entity<List<RecommendPlayBean>> {
    public String address;
    public String anchorTags;
    public String awayScore;
    public String awayTeamLogo;
    public String competitionTypeStr;
    public String dateDetail;
    public String homeScore;
    public String homeTeam;
    public String homeTeamLogo;
    /**
     * An int here, so a missing key leaves 0, and a JSON value that is not a number makes Gson
     * throw JsonSyntaxException.
     */
    public int isSubscribe;
    public int layout;
    public String liveStudioId;
    public int planCount;
    public String startDate;
    public String startTime;
    public int status;
    public String title;
    public String visitTeam;

    public String getAddress() {
        return address;
    }

    public String getAnchorTags() {
        return anchorTags;
    }

    /**
     * Scores are strings, so a numeric JSON score arrives as its text and must be parsed before
     * any arithmetic.
     */
    public String getAwayScore() {
        return awayScore;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public String getCompetitionTypeStr() {
        return competitionTypeStr;
    }

    public String getDateDetail() {
        return dateDetail;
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

    public int getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * The only setter in the class, letting the subscribe state change on an existing object
     * without parsing again.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getLayout() {
        return layout;
    }

    public String getLiveStudioId() {
        return liveStudioId;
    }

    public int getPlanCount() {
        return planCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVisitTeam() {
        return visitTeam;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static RecommendPlayBean parse(String json) {
        // A new Gson is built on each call, and JSON keys must match field names exactly, so
        // renaming a field silently stops it being filled.
        return new Gson().fromJson(json, RecommendPlayBean.class);
    }
}
