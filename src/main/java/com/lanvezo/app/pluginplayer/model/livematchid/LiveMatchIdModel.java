/*
 * Response model for a match looked up by id, adding a data object and a total count to
 * CommonModel. Every field in data is a String, including ids, prices, flags and times, so callers
 * convert these values before doing arithmetic or comparisons. The sample in the class comment
 * gives times as "yyyy-MM-dd HH:mm:ss" text and descriptions with embedded line breaks.
 */
package com.lanvezo.app.pluginplayer.model.livematchid;

import bestv.commonlibs.model.CommonModel;

/**
 * 直播数据model
 */
public class LiveMatchIdModel extends CommonModel{

    /**
     * data : {"match_id":"10005","match_round":"","message_template":"","start_time_desc":"直播时间\n8月28日08:00\n比赛时间","tid":"","end_time":"","match_type":"","sell_start_time":"2017-08-15 20:00:00","end_time_desc":"比赛结束\n08月28 11:50","price":"0","is_performance":"0","sell_end_time":"2017-08-27 22:00:00","ios_price":"0","init_price":"","match_year":"","is_show":"1","coupon_price":"","ios_coupon_price":"","guest_id":"6336","start_time":"2017-08-28 08:00:00","iap_product_id":"","home_id":"6332","ios_init_price":"","home_name":"温州","guest_name":"绍兴"}
     * total : 1
     */

    public DataBean data;
    /**
     * Count reported next to data; the sample shows 1.
     */
    public int total;


    /**
     * In the sample, flags such as is_show and is_performance arrive as the text "0" or "1", and
     * prices arrive as "0" or an empty string. Compare these values as strings, or parse them with
     * a fallback for the empty case.
     */
    public static class DataBean {
        /**
         * match_id : 10005
         * match_round : 
         * message_template : 
         * start_time_desc : 直播时间
         8月28日08:00
         比赛时间
         * tid : 
         * end_time : 
         * match_type : 
         * sell_start_time : 2017-08-15 20:00:00
         * end_time_desc : 比赛结束
         08月28 11:50
         * price : 0
         * is_performance : 0
         * sell_end_time : 2017-08-27 22:00:00
         * ios_price : 0
         * init_price : 
         * match_year : 
         * is_show : 1
         * coupon_price : 
         * ios_coupon_price : 
         * guest_id : 6336
         * start_time : 2017-08-28 08:00:00
         * iap_product_id : 
         * home_id : 6332
         * ios_init_price : 
         * home_name : 温州
         * guest_name : 绍兴
         */

        public String match_id;
        public String match_round;
        public String message_template;
        public String start_time_desc;
        public String tid;
        public String end_time;
        public String match_type;
        public String sell_start_time;
        public String end_time_desc;
        public String price;
        public String is_performance;
        public String sell_end_time;
        public String ios_price;
        public String init_price;
        public String match_year;
        public String is_show;
        public String coupon_price;
        public String ios_coupon_price;
        public String guest_id;
        public String start_time;
        public String iap_product_id;
        public String home_id;
        public String ios_init_price;
        public String home_name;
        public String guest_name;
        /**
         * voucherCount is not in the sample response, so it stays null unless something sets it.
         */
        public String voucherCount;
    }
}
