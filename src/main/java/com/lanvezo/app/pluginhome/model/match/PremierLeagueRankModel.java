/*
 * Extends CommonModel with one team's league data: product and price text, team names, badge, id,
 * a raw match_json string and a list of result rows. changeModel turns one row into a
 * MatchRankModel.
 */
package com.lanvezo.app.pluginhome.model.match;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class PremierLeagueRankModel extends CommonModel {

    public DataBean data;

    public static class DataBean {

        public String iap_product_id;
        public String init_price;
        public String price;
        public String ios_price;
        public String is_show;
        public String message_template;
        public String coupon_price;
        public String ios_init_price;
        public String ios_coupon_price;

        public String match_year;
        public String full_name;
        public String team_badge;
        public String match_type;
        public String team_id;
        public String match_json;
        public String chinese_name;
        public List<MatchResultBean> match_result;

        public static class MatchResultBean {

            /**
             * All counts and scores are strings, so changeModel copies and joins them without any
             * parsing.
             */
            public String draw;
            public String away_score;
            public String away_truegoal;
            public String sl_id;
            public String lose;
            public String away_losegoal;
            public String league_id;
            public String opta_id;
            public String type_id;
            public String away_lose;
            public String team_id;
            public String win;
            public String goal;
            public String away_goal;
            public String away_win;
            public String count;
            public String l_type;
            public String home_win;
            public String logo;
            public String team_order;
            public String away_draw;
            public String group;
            public String man_ctrl;
            public String team_cn;
            public String losegoal;
            public String home_losegoal;
            public String home_score;
            public String home_draw;
            public String home_goal;
            public String home_truegoal;
            public String truegoal;
            public String home_lose;
            public String score;

            /**
             * Builds a new MatchRankModel on each call. It copies team_order to rank, logo to
             * teamLogo, team_cn to teamName, count to turn and score to integral, and joins the
             * rest with slashes.
             */
            public MatchRankModel changeModel() {
                MatchRankModel model = new MatchRankModel();
                model.rank = team_order;
                model.teamLogo = logo;
                model.teamName = team_cn;
                model.turn = count;
                // For example, win "10", draw "3" and lose "2" give "10/3/2"; a null part is
                // written as "null" by string concatenation.
                model.result = win + "/" + draw + "/" + lose;
                // Goals are written as goal, then losegoal, so "30" and "12" give "30/12".
                model.goals = goal + "/" + losegoal;
                model.integral = score;

                return model;
            }
        }
    }
}
