/*
 * Extends CommonModel with a DataBean that describes a live room: its title, play URL, ids, start
 * and end times, and match identity.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

public class LiveChatModel extends CommonModel {

    public DataBean data;

    public static class DataBean {

        /**
         * These fields start non-null: empty strings, "0" for both times and -1 for live_enabled,
         * and they keep those values until assigned.
         */
        public String title = "";
        public String playurl = "";
        public String room_id = "";
        public String tid = "";
        public String trailer_id = "";
        public String tv_start_time = "0";
        public String tv_end_time = "0";
        public int live_enabled = -1;
        public String match_id = "";
        public String match_type = "";
    }
}
