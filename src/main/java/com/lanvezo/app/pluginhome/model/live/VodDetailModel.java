/*
 * Extends CommonModel with one video's details: descriptive text, counters and flags, plus nested
 * ad, ad_mplus and sensor blocks.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class VodDetailModel extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {

        public String fdn_code;
        /**
         * The int fields, such as result_code, is_ppv and the counters below, read 0 when never
         * set.
         */
        public int result_code;
        public String info;
        public String drm;
        public String length;
        public String actor;
        public String director;
        public String area;
        public String attr;
        public int is_ppv;
        public String itemcode;
        public String tag;
        public String title;
        public String iptv_code;
        public String year;
        public int screen_direction;//1(0,1)横竖图标记 0：为横图  1：竖图
        public int num;//格数
        public int epTotal;

        public int epCnt;
        public int booCnt;
        public int isFav;
        public int isclose;
        public int praiseCnt;
        public AdMplusBean ad_mplus;
        public SensorBean sensor;
        public AdBean ad;

        public static class AdMplusBean {
            /**
             * Named exactly as written, with a leading underscore and capitals; any name-based
             * binding must use this spelling.
             */
            public AIDPLAYERDETAILBean _AID_PLAYER_DETAIL;

            public static class AIDPLAYERDETAILBean {
                public String type;
                public String cu;
                public String btu;
                /**
                 * Each MtrBean keeps its w and h as strings, not numbers.
                 */
                public List<MtrBean> mtr;

                public static class MtrBean {
                    public String type;
                    public String tsr;
                    public String h;
                    public String url;
                    public String w;
                }
            }
        }

        public static class SensorBean {
            /**
             * Java allows the dollar sign in identifiers, so $ip and $time are ordinary fields;
             * $time is a long.
             */
            public String $ip;
            public long $time;
            public String videoTag;
            public String videoName;
            public String videoType;
            /**
             * isCharge is a primitive boolean and reads false when never set.
             */
            public boolean isCharge;
            public String chargeType;
        }

        /**
         * Has the same shape as TvDetailModel's AdBean but is a separate class, so the two are not
         * interchangeable.
         */
        public static class AdBean {
            public int open;
            public String adpic;
            public String adurl;
        }
    }
}
