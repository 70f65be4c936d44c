/*
 * Watch history response: an errorcode string plus one entry per item, carrying the BookMark
 * fields plus num and watched.
 */
package com.lanvezo.app.pluginhome.model.user.historyandfav;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

//观看记录
public class History extends CommonModel {

    public String errorcode;
    public List<HistoryBean> history;

    public static class HistoryBean {
        public String image;
        public String screen_direction;
        public String title;
        /**
         * num and watched arrive as strings here, while RecordHistory and SyncHistory hold them as
         * numbers.
         */
        public String num;
        public String update_time;
        public String status;
        public String actor;
        public String code;
        public String length;
        public String watched;
        public String vid;
        public String origin;
    }
}
