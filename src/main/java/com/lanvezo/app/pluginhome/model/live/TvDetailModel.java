/*
 * Extends CommonModel with one channel's details: its play URL, an ad block, name, item code and
 * per-day schedule entries in tvs.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class TvDetailModel extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {

        public String playurl;
        public AdBean ad;
        public String name;
        public String itemcode;
        /**
         * Starts as empty text rather than null, unlike playurl.
         */
        public String unicom_playurl = "";
        public List<TvsBean> tvs;

        public static class AdBean {

            public int open;
            public String adpic;
            public String adurl;
        }

        public static class TvsBean {

            public String day;
            public int isToday;
            /**
             * The elements are untyped, so callers must cast or convert each entry themselves.
             */
            public List<?> list;
        }
    }
}
