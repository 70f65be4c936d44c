/*
 * Holds one flat league-table row, all as text. It is filled by PremierLeagueRankModel's
 * changeModel.
 */
package com.lanvezo.app.pluginhome.model.match;

import bestv.commonlibs.model.CommonModel;

public class MatchRankModel extends CommonModel {

    public String turn;
    public String goals;
    public String rank;
    public String integral;
    public String teamName;
    public String result;
    public String teamLogo;
}
