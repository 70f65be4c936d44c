/*
 * Extends CommonModel with a list of channel entries. Total appears on the outer model and again
 * inside DataBean, next to the list.
 */
package com.lanvezo.app.pluginhome.model.live;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class TvListModel extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {

        public int total;
        public List<ListBean> list;

        public static class ListBean {

            public String icon;
            public String name;
            public String title2;
            public String title;
            public String pic;
            public String tid;
        }
    }
}
