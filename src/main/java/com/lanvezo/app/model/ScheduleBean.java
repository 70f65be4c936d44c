/*
 * Describes one schedule entry with home and visiting team names and logos, scores, dates, stage
 * and type labels, a match status and a nested recommendation object, all deserialized by parse
 * through Gson with JSON keys matched to field names. Every field is public and each accessor pair
 * only reads or assigns, so direct access and the accessors are interchangeable. No method derives
 * one field from another, so related values such as date, dateCode, dateDetail and startTime are
 * each kept as received.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

/**
 * Unlike the list-typed beans, this class parameterizes its superclass with itself.
 */
public class ScheduleBean extends Entity<ScheduleBean> {

    public String address;
    /**
     * Scores arrive as Strings, so a missing score is null rather than 0, and comparing home and
     * away scores as numbers needs parsing.
     */
    public String awayScore;
    public String awayTeamLogo;
    public String competitionStageDesc;
    public String competitionTypeStr;
    /**
     * currentYear and nextYear are also text, and nothing here computes one from the other.
     */
    public String currentYear;
    public String dataAddress;
    public String date;
    /**
     * dateCode is a long: a JSON value of 2.0 is accepted, while 2.5 makes Gson throw
     * JsonSyntaxException.
     */
    public long dateCode;
    public String dateDetail;
    public String expertAddress;
    public String homeScore;
    public String homeTeam;
    public String homeTeamLogo;
    public String hupuScheduleId;
    /**
     * matchStatus, planCount and type stay 0 when their keys are missing, the same as a real 0.
     */
    public int matchStatus;
    public String nextYear;
    public int planCount;
    /**
     * Gson builds this nested ZhibojianTjBean from the JSON object under the same key; it stays
     * null if the key is absent, so getSportStudioRecommendStreamVo may return null.
     */
    public ZhibojianTjBean sportStudioRecommendStreamVo;
    public String startTime;
    public String style;
    public String title;
    public String visitTeam;
    public String week;
    /**
     * type is declared last but its accessors come first; where a field sits in the class does not
     * change how Gson maps it.
     */
    public int type;

    /**
     * Creates a new Gson on each call. A null or empty string returns null, malformed JSON throws
     * JsonSyntaxException, and unknown keys are ignored.
     */
    public static ScheduleBean parse(String entity) {
        return new Gson().fromJson(entity, ScheduleBean.class);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public String getCompetitionTypeStr() {
        return competitionTypeStr;
    }

    public void setCompetitionTypeStr(String competitionTypeStr) {
        this.competitionTypeStr = competitionTypeStr;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public String getDataAddress() {
        return dataAddress;
    }

    public void setDataAddress(String dataAddress) {
        this.dataAddress = dataAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDateCode() {
        return dateCode;
    }

    public void setDateCode(long dateCode) {
        this.dateCode = dateCode;
    }

    public String getDateDetail() {
        return dateDetail;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }

    public String getExpertAddress() {
        return expertAddress;
    }

    public void setExpertAddress(String expertAddress) {
        this.expertAddress = expertAddress;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public String getHupuScheduleId() {
        return hupuScheduleId;
    }

    public void setHupuScheduleId(String hupuScheduleId) {
        this.hupuScheduleId = hupuScheduleId;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getNextYear() {
        return nextYear;
    }

    public void setNextYear(String nextYear) {
        this.nextYear = nextYear;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }

    public ZhibojianTjBean getSportStudioRecommendStreamVo() {
        return sportStudioRecommendStreamVo;
    }

    public void setSportStudioRecommendStreamVo(ZhibojianTjBean sportStudioRecommendStreamVo) {
        this.sportStudioRecommendStreamVo = sportStudioRecommendStreamVo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisitTeam() {
        return visitTeam;
    }

    public void setVisitTeam(String visitTeam) {
        this.visitTeam = visitTeam;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCompetitionStageDesc() {
        return competitionStageDesc;
    }

    public void setCompetitionStageDesc(String competitionStageDesc) {
        this.competitionStageDesc = competitionStageDesc;
    }
}
