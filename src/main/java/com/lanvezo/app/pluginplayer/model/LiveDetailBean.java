/*
 * Response shape for a live item: a CommonModel base plus total and a DataBean payload. The nested
 * types use public fields and no logic, so whatever fills them sets the fields directly.
 */
package com.lanvezo.app.pluginplayer.model;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class LiveDetailBean extends CommonModel {

    public DataBean data;
    public int total;

    public static class DataBean {
        public String itemcode;
        public String room_id;
        public String name;
        public String playurl;
        /**
         * Inside DataBean the name AdBean resolves to the nested class below, which shadows the
         * top-level AdBean, so the two are not interchangeable even though they have the same
         * three fields.
         */
        public AdBean ad;
        public PrivilegeBean privilege;
        public SportBean sport;
        /**
         * The element type is unknown, so readers get Object and must cast each item.
         */
        public List<?> tvs; //tv频道列表

        public static class AdBean {
            public int open;
            public String adpic;
            public String adurl;
        }

        /**
         * Unlike SportBean.DataBean, this copy has no sub_title and no empty-string defaults, so
         * fields that are never assigned stay null.
         */
        public static class SportBean {
            public String match_id;
            public String home_id;
            public String guest_id;
            public String home_name;
            public String guest_name;
            public String iap_product_id;
            public String match_round;
            public String is_show;
            public String match_type;
            public String match_year;
            public String sell_start_time;
            public String sell_end_time;
            public String tid;
            public String price;
            public String init_price;
            public String coupon_price;
            public String ios_price;
            public String ios_init_price;
            public String ios_coupon_price;
            public String start_time;
            public String end_time;
            public String start_time_desc;
            public String end_time_desc;
            public String message_template;
            public String performance;
            public String is_performance;
            public String host_badge;
            public String guest_badge;
        }

        public static class PrivilegeBean {
            /**
             * code : 1
             * error :
             */

            public int code;
            public String error;
        }
    }
}
