/*
 * Scoreboard header data: team names, scores and time as strings that default to empty, plus team
 * icons as Bitmaps.
 */
package com.lanvezo.app.pluginplayer.model.textlive;

import android.graphics.Bitmap;

public class TopScoreDataModel {

    public String homeTeamName = ""; //比赛主队名称
    public String homeScore = ""; //主队得分
    public String vistorScore = ""; //客队得分
    public String vistorTeamName = ""; //客队名称
    public String time = ""; //比赛时间
    public Bitmap homeIcon; //主队icon
    public Bitmap vistorIcon;//客队icon

}
