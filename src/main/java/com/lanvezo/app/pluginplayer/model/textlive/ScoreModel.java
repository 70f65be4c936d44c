package com.lanvezo.app.pluginplayer.model.textlive;

import com.david.form.model.BaseTableModel;

/**
 * 积分榜列表model类
 */
public class ScoreModel extends BaseTableModel{

    /**
     * Team_id : 15
     * Team_abr : MEM
     * Team_city : 孟菲斯
     * Team_name : 灰熊
     * Ortg : 327.7
     * Qtr_1_score : 0
     * Qtr_2_score : 0
     * Qtr_3_score : 0
     * Qtr_4_score : 0
     * OT_1_score : 0
     * OT_2_score : 0
     * OT_3_score : 0
     * OT_4_score : 0
     * OT_5_score : 0
     * OT_6_score : 0
     * OT_7_score : 0
     * OT_8_score : 0
     * OT_9_score : 0
     * OT_10_score : 0
     * Home_score : 0
     * Visitor_score : 0
     */

    public String Team_id;
    public String Team_abr;
    public String Team_city;
    public String Team_name;
    /**
     * There are four quarter slots and ten overtime slots, all strings and "0" in the sample.
     */
    public String Qtr_1_score;
    public String Qtr_2_score;
    public String Qtr_3_score;
    public String Qtr_4_score;
    public String OT_1_score;
    public String OT_2_score;
    public String OT_3_score;
    public String OT_4_score;
    public String OT_5_score;
    public String OT_6_score;
    public String OT_7_score;
    public String OT_8_score;
    public String OT_9_score;
    public String OT_10_score;
    public String Home_score;
    public String Visitor_score;
    /**
     * The sample's Ortg has no field here. CN_name, imgUrl and score are not in the sample.
     */
    public String CN_name;
    public String imgUrl;
    public String score;
}
