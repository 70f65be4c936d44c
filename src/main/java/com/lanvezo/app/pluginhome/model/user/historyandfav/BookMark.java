/*
 * Bookmark list response: an errorcode string plus one entry per bookmark. Each entry carries
 * image, title, actor, vid, code, origin, length, status and update time, all as strings.
 */
package com.lanvezo.app.pluginhome.model.user.historyandfav;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class BookMark  extends CommonModel {



    public String errorcode;
    public List<BookmarksBean> bookmarks;

    public static class BookmarksBean {
        public String image;
        public String screen_direction;
        public String title;
        public String update_time;
        public String status;
        public String actor;
        public String code;
        public String length;
        public String vid;
        public String origin;
    }
}
