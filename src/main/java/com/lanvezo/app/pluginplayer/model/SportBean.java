/*
 * Match response: a CommonModel base plus total and a DataBean of match, team, sale-window, price
 * and time fields. All of these are held as strings, so numeric or time values must be parsed by
 * the caller.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

public class SportBean extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {

        /**
         * Each field starts as an empty string, so a field that is never assigned is not null; a
         * null written in later still replaces it.
         */
        public String match_id = "";
        public String home_id = "";
        public String guest_id = "";
        public String home_name = "";
        public String guest_name = "";
        public String iap_product_id = "";
        public String match_round = "";
        public String is_show = "";
        public String match_type = "";
        public String match_year = "";
        public String sell_start_time = "";
        public String sell_end_time = "";
        public String tid = "";
        public String price = "";
        public String init_price = "";
        public String coupon_price = "";
        public String ios_price = "";
        public String ios_init_price = "";
        public String ios_coupon_price = "";
        public String start_time = "";
        public String end_time = "";
        public String start_time_desc = "";
        public String end_time_desc = "";
        public String message_template = "";
        public String performance = "";
        public String sub_title = "";
        public String is_performance = ""; //0-无 1-有
        public String host_badge = ""; //主队图标
        public String guest_badge = ""; //客队图标
    }
}
