/*
 * Extends CommonModel with one DataBean that merges three kinds of fields. These are sale fields
 * (product id, prices, sale window), video fields (actor, director, area, length, episode counts)
 * and match fields (teams, round, times).
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

public class VodMatchIdModel extends CommonModel {

    /**
     * Only the implicit no-argument constructor exists here, unlike LiveMatchIdModel, which also
     * takes a code and msg.
     */
    public DataBean data;
    public int total;

    public static class DataBean {

        /**
         * All price values are text and must be parsed before any arithmetic or comparison.
         */
        public String iap_product_id;
        public String init_price;
        public String price;
        public String ios_price;
        public String is_show;
        public String message_template;
        public String coupon_price;
        public String ios_init_price;
        public String ios_coupon_price;

        public String start_time;
        public String end_time;
        public String sell_start_time;
        public String sell_end_time;
        public String info;
        public String actor;
        public String director;
        public String area;
        public String length;
        public String year;
        public String attr;
        /**
         * num, the episode counts and the int flags below read 0 when never set.
         */
        public int num;
        public String match_id;
        public String match_year;
        public String match_round;
        public String is_performance;
        public String guest_id;
        public String guest_name;
        public String home_name;
        public String home_id;
        public String start_time_desc;
        public String end_time_desc;

        public int epCnt;
        public int isclose;
        public String itemcode;
        public String match_type;
        public String title;
        public String fdn_code;
        public String tid;
        public String tag;
        public String iptv_code;
        public int epTotal;
        public int booCnt;
        public int isFav;
        public int praiseCnt;
    }
}
