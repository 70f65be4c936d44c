/*
 * Team totals for a text live game, all held as Strings: CN_name, Three_made, rebounds, assists,
 * steals, blocks, turnovers and fouls.
 */
package com.lanvezo.app.pluginplayer.model.textlive;

public class TeamDataModel {

    /**
     * CN_name : 起重机
     * Three_made : 5
     * Offensive_rebounds : 0
     * Defensive_rebounds : 0
     * Assists : 0
     * Steals : 2
     * Blocks : 0
     * Turnovers : 5
     * Fouls : 6
     */

    public String CN_name;
    public String Three_made;
    public String Offensive_rebounds;
    public String Defensive_rebounds;
    public String Assists;
    public String Steals;
    public String Blocks;
    public String Turnovers;
    public String Fouls;
}
