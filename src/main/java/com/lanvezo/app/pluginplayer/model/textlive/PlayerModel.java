/*
 * Row model, built on BaseTableModel, for one player's statistics line in a text live table. Every
 * statistic is a String, so numeric use needs parsing. In the sample, rebounds, assists and
 * shooting counts are plain digit strings, and OnCrt and Player_status are the text "true".
 */
package com.lanvezo.app.pluginplayer.model.textlive;

import com.david.form.model.BaseTableModel;

/**
 * 文字直播球员基本信息Model
 */
public class PlayerModel extends BaseTableModel{

    /**
     * Person_id : 1
     * Team_id : 2
     * Minutes : 3
     * Points : 4
     * Offensive_rebounds : 0
     * Defensive_rebounds : 0
     * Total_rebounds : 5
     * Assists : 6
     * Steals : 7
     * Blocks : 8
     * BlocksAgainst : 9
     * Fouls : 10
     * Turnovers : 11
     * PlusMinus : 12
     * FG_made : 13
     * FG_attempted : 14
     * FT_made : 15
     * FT_attempted : 16
     * Three_made : 17
     * Three_attempted : 18
     * OnCrt : true
     * Player_status : true
     * First_name : -
     * CN_name : -
     * CN_Team_name : 起重机
     */

    public String Person_id;
    public String Team_id;
    public String Minutes;
    public String Points;
    public String Offensive_rebounds;
    public String Defensive_rebounds;
    public String Total_rebounds;
    public String Assists;
    public String Steals;
    public String Blocks;
    public String BlocksAgainst;
    public String Fouls;
    public String Turnovers;
    public String PlusMinus;
    public String FG_made;
    public String FG_attempted;
    public String FT_made;
    public String FT_attempted;
    public String Three_made;
    public String Three_attempted;
    public String Player_status;
    public String First_name;
    public String Last_name;
    public String CN_name;
    public String CN_Team_name;
    public String OnCrt;
    /**
     * isStarting, toulan, faqiu and sanfen, like Last_name, do not appear in the sample and stay
     * null unless something sets them.
     */
    public String isStarting;
    public String toulan;
    public String faqiu;
    public String sanfen;

}
