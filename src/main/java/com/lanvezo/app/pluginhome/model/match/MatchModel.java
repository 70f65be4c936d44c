/*
 * Extends CommonModel with a list of rounds. Each round has a round label, a time, an int second
 * and a list of match details covering teams, badges, prices, sale window and a result block.
 */
package com.lanvezo.app.pluginhome.model.match;

import bestv.commonlibs.model.CommonModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchModel extends CommonModel {

    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public String round;
        public int second;
        public String time;
        public List<DetailBean> detail;

        public static class DetailBean {

            /**
             * Holds the teams, goals, round, day and date of this match as one nested object.
             */
            public MatchResultBean match_result;

            public String host_badge;
            public String guest_team_badge;
            public String home_team_badge;

            /**
             * Prices and years are strings, so any numeric work needs parsing.
             */
            public String coupon_price;
            public String ios_coupon_price;

            public String match_year;
            public String match_round;
            public String is_performance;

            public String performance;
            public String price;
            public String sub_title;
            public String tid;
            public String home_name;
            public String guest_badge;
            /**
             * is_live starts at -1 and live_id as empty text, and they keep those values until
             * assigned.
             */
            public int is_live = -1;
            public String sell_start_time;
            public String init_price;
            public String end_time;
            public String is_show;
            public String sell_end_time;
            public String guest_id;
            public String match_id;
            public String start_time_desc;
            public String match_type;
            public String message_template;
            public String home_id;
            public String guest_name;
            public String start_time;
            public String live_id = "";
            public String end_time_desc;

            public static class MatchResultBean {

                /**
                 * guestTeam	客队
                 * homeTeam	主队
                 * homeGoals	主队进球
                 * guestGoals	客队进球
                 * turn	现在处于第几轮，如果是3个字代表当前轮数13比如现在第13轮; 如果是5个字代表即第一轮是 首轮三强赛
                 第二轮就是从三强赛出现的数字
                 * day	第几天
                 * date	年月日 2018-08-08
                 */

                public String guestTeam;
                public String homeTeam;
                /**
                 * Gson maps the homeGoals key onto hostGoals, so renaming the field keeps the
                 * mapping but changing the annotation breaks it.
                 */
                @SerializedName("homeGoals")
                public String hostGoals;
                public String guestGoals;
                public String turn;
                public String day;

                public String date;
            }
        }
    }
}
