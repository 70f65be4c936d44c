/*
 * Search response: an ok flag and a paging object that wraps the current page of results. Page,
 * pageSize, totalPages and totalRecords describe where this page sits. Each result entry carries
 * identifiers, titles, timing, category, episode counts and many image field variants, almost all
 * as strings.
 */
package com.lanvezo.app.pluginhome.model.search;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class SearchResultModel extends CommonModel {


    /**
     * Success is signalled here by ok, rather than by the total count the other models use.
     */
    public boolean ok;
    public DataMapBean dataMap;

    public static class DataMapBean {
        public int page;
        /**
         * page and pageSize place this slice within the full result set that totalPages and
         * totalRecords describe.
         */
        public int pageSize;
        public String keyWords;
        public int totalPages;
        public int totalRecords;
        public List<ResultBean> result;

        /**
         * One search hit, with every value except showType kept as a string.
         */
        public static class ResultBean {
            public String searchName;
            public String id;
            public String code;
            public String codeX;
            public String fdncode;
            public String cateName;
            public String source;
            public String title;
            public String subtitle;
            public String cTime;
            public String pTime;
            public String epTotal;
            public String uni;
            public String status;
            public String isclose;
            public String epCnt;
            public String language;
            public String area;
            public String cid;
            public String pcid;
            public String areaEntity;
            public String multirate;
            public String xbox_image1;
            public String xbox_image2;
            public String xbox_image3;
            public String xbox_image4;
            public String xbox_image5;
            public String xbox_image6;
            public String xbox_image7;
            public String xbox_image_424_640;
            public String xbox_image_424_100;
            public String xbox_image_640_640;
            public String xbox_image_1138_640;
            public String big_image1;
            public String big_image2;
            public String big_image3;
            public String small_image1;
            public String small_image2;
            public String small_image3;
            public String keywords;
            public String search_tag;
            public String personEntity;
            public String duration;
            public String screen_direction;
            public String attr;
            public String tags;
            public String length;
            /**
             * showType is the only numeric field in a hit, so it needs no parsing before a
             * comparison.
             */
            public int showType;
            public String imghp;
            public String imgth;
            public String imgre;
            public String imgpo;
            public String timeEntity;
            public String pubdate;


            /**
             * actors and directors share one declaration but are two separate string fields.
             */
            public String  actors,directors;
            public String title_notanalyzed;
        }
    }
}
