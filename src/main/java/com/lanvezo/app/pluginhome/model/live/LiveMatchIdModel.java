/*
 * Extends CommonModel with one DataBean that describes a match on sale, with total beside it. The
 * DataBean holds the product id, platform prices, sale window, teams, round and time descriptions.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

public class LiveMatchIdModel extends CommonModel {

    public DataBean data;
    public int total;

    public LiveMatchIdModel() {
    }

    /**
     * Passes code and msg to CommonModel's constructor; data stays null and total stays 0.
     */
    public LiveMatchIdModel(int code, String msg) {
        super(code, msg);
    }

    public static class DataBean {

        /**
         * Prices here and below are strings, so any comparison or arithmetic needs parsing first.
         */
        public String iap_product_id;
        public String ios_price;
        public String ios_init_price;
        public String coupon_price;
        public String ios_coupon_price;

        public String sell_start_time;
        public String init_price;
        public String end_time;
        public String is_show;
        public String price;
        public String tid;
        public String is_performance;
        public String sell_end_time;
        public String match_id;
        public String start_time_desc;
        public String match_type;
        public String message_template;
        public String home_name;
        public String match_year;
        public String match_round;
        public String start_time;
        public String end_time_desc;
        public String home_id;
        public String guest_id;
        public String guest_name;
    }
}
