/*
 * Model for a live lineup response: a code, an untyped error, a total, and data holding the game
 * clock, the on-court lineup and a player list. Field names keep the capitalisation and spelling
 * of the JSON keys in the sample, such as Game_id and Home_guard_1_id. Every value, including ids,
 * periods and statuses, is a String. In the sample the lineup fills each slot with a Person_id,
 * and the Players list carries the matching team, name and status for those ids.
 */
package com.lanvezo.app.pluginplayer.model.textlive;

import java.util.List;

/**
 * 队员状态LineUp列表数据model
 */
public class LineUpDataModel {

    /**
     * code : 200
     * error : {}
     * data : {"PeriodTime":{"Game_clock":"00:00","Last_PBP":"","Game_Status":"","Period":"","Period_status":""},"Lineups":{"Game_id":"1","Period":"1","Home_team_id":"2","Visitor_team_id":"3","Home_forward_1_id":"4","Home_forward_2_id":"5","Home_center_id":"6","Home_guard_1_id":"7","Home_guard_2_id":"8","Visitor_forward_1_id":"9","Visitor_forward_2_id":"10","Visitor_center_id":"11","Visitor_guard_1_id":"12","Visitor_guard_2_id":"13"},"Players":[{"Game_id":"1","Team_id":"2","Person_id":"4","Player_status":"true","Person_type":"1","CN_name":"4","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"5","Player_status":"true","Person_type":"1","CN_name":"5","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"6","Player_status":"true","Person_type":"1","CN_name":"6","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"7","Player_status":"true","Person_type":"1","CN_name":"7","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"8","Player_status":"false","Person_type":"1","CN_name":"8","CN_Team_name":"2"},{"Game_id":"1","Team_id":"3","Person_id":"9","Player_status":"true","Person_type":"1","CN_name":"9","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"10","Player_status":"false","Person_type":"1","CN_name":"10","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"11","Player_status":"true","Person_type":"1","CN_name":"11","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"12","Player_status":"true","Person_type":"1","CN_name":"12","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"13","Player_status":"true","Person_type":"1","CN_name":"13","CN_Team_name":"3"}]}}
     * total : 1
     */

    public int code;
    public DataBean data;
    /**
     * Declared as Object; the sample error is an empty JSON object, so no fields are modelled for
     * it.
     */
    public Object error;
    /**
     * Entry count reported beside data; 1 in the sample.
     */
    public int total;


    /**
     * Groups the three parts of one update: PeriodTime for the clock, Lineups for the ten on-court
     * slot ids, and Players for per-person details.
     */
    public static class DataBean {
        /**
         * PeriodTime : {"Game_clock":"00:00","Last_PBP":"","Game_Status":"","Period":"","Period_status":""}
         * Lineups : {"Game_id":"1","Period":"1","Home_team_id":"2","Visitor_team_id":"3","Home_forward_1_id":"4","Home_forward_2_id":"5","Home_center_id":"6","Home_guard_1_id":"7","Home_guard_2_id":"8","Visitor_forward_1_id":"9","Visitor_forward_2_id":"10","Visitor_center_id":"11","Visitor_guard_1_id":"12","Visitor_guard_2_id":"13"}
         * Players : [{"Game_id":"1","Team_id":"2","Person_id":"4","Player_status":"true","Person_type":"1","CN_name":"4","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"5","Player_status":"true","Person_type":"1","CN_name":"5","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"6","Player_status":"true","Person_type":"1","CN_name":"6","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"7","Player_status":"true","Person_type":"1","CN_name":"7","CN_Team_name":"2"},{"Game_id":"1","Team_id":"2","Person_id":"8","Player_status":"false","Person_type":"1","CN_name":"8","CN_Team_name":"2"},{"Game_id":"1","Team_id":"3","Person_id":"9","Player_status":"true","Person_type":"1","CN_name":"9","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"10","Player_status":"false","Person_type":"1","CN_name":"10","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"11","Player_status":"true","Person_type":"1","CN_name":"11","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"12","Player_status":"true","Person_type":"1","CN_name":"12","CN_Team_name":"3"},{"Game_id":"1","Team_id":"3","Person_id":"13","Player_status":"true","Person_type":"1","CN_name":"13","CN_Team_name":"3"}]
         */

        public PeriodTimeBean PeriodTime;
        public LineupsBean Lineups;
        public List<PlayersBean> Players;

        /**
         * Game_clock is text like "00:00" in the sample, and the other fields are empty strings
         * there, so an empty value is a normal case to handle.
         */
        public static class PeriodTimeBean {
            /**
             * Game_clock : 00:00
             * Last_PBP :
             * Game_Status :
             * Period :
             * Period_status :
             */

            public String Game_clock;
            public String Last_PBP;
            public String Game_Status;
            public String Period;
            public String Period_status;
        }

        /**
         * Each side has five slots, held as Person_id strings: forward 1, forward 2, center, guard
         * 1 and guard 2. In the sample the home slots are "4" to "8" for team "2", and the visitor
         * slots are "9" to "13" for team "3".
         */
        public static class LineupsBean {
            /**
             * Game_id : 1
             * Period : 1
             * Home_team_id : 2
             * Visitor_team_id : 3
             * Home_forward_1_id : 4
             * Home_forward_2_id : 5
             * Home_center_id : 6
             * Home_guard_1_id : 7
             * Home_guard_2_id : 8
             * Visitor_forward_1_id : 9
             * Visitor_forward_2_id : 10
             * Visitor_center_id : 11
             * Visitor_guard_1_id : 12
             * Visitor_guard_2_id : 13
             */

            public String Game_id;
            public String Period;
            public String Home_team_id;
            public String Visitor_team_id;
            public String Home_forward_1_id;
            public String Home_forward_2_id;
            public String Home_center_id;
            public String Home_guard_1_id;
            public String Home_guard_2_id;
            public String Visitor_forward_1_id;
            public String Visitor_forward_2_id;
            public String Visitor_center_id;
            public String Visitor_guard_1_id;
            public String Visitor_guard_2_id;
            /**
             * The *_name fields, such as Home_foreard_1_name, do not appear in the sample, so they
             * hold null unless something sets them.
             */
            public String Home_center_name;
            public String Home_foreard_1_name;
            public String Home_foreard_2_name;
            public String Home_guard_1_name;
            public String Home_guard_2_name;
            public String Visitor_center_name;
            public String Visitor_foreard_1_name;
            public String Visitor_foreard_2_name;
            public String Visitor_guard_1_name;
            public String Visitor_guard_2_name;


        }

        /**
         * One person in the game. In the sample, Team_id matches Lineups.Home_team_id or
         * Visitor_team_id and Person_id matches a lineup slot; for example Person_id "6" with
         * Team_id "2" fills Home_center_id.
         */
        public static class PlayersBean {
            /**
             * Game_id : 1
             * Team_id : 2
             * Person_id : 4
             * Player_status : true
             * Person_type : 1
             * CN_name : 4
             * CN_Team_name : 2
             */

            public String Game_id;
            public String Team_id;
            public String Person_id;
            /**
             * This is the text "true" or "false", not a boolean, so compare it as a string. In the
             * sample two lineup persons, "8" and "10", carry "false".
             */
            public String Player_status;
            /**
             * Text code, "1" for every entry in the sample.
             */
            public String Person_type;
            /**
             * In the sample, CN_name and CN_Team_name simply repeat the Person_id and Team_id
             * values.
             */
            public String CN_name;
            public String CN_Team_name;
        }
    }
}
