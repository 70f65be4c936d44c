/*
 * Groups three lists: hot entries, recommended entries with colour and corner-mark fields, and
 * banners. parse fills all three from one JSON string, and any list missing from the JSON stays
 * null.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class SearchHotVO extends Entity<SearchHotVO> {
    public List<HotBean> hot;
    public List<RecommandBean> recommand;
    public List<Banner> bannerList;

    public static SearchHotVO parse(String json) {
        return new Gson().fromJson(json, SearchHotVO.class);
    }



    public static class HotBean {
        public String contentId;
        public String contentTitle;
        public String contentSubtitle;
        public int seasonNumber;
        public String tagType;
    }

    public static class RecommandBean {
        public String leftBgColour;

        public String rightBgColour;

        public String nameColor;

        public String cornerMarkId;

        public String cornerMarkName;

        public int seasonNumber;

        /**
         * Starts as an empty string rather than null, so an entry whose JSON lacks contentId still
         * yields a non-null value.
         */
        public String contentId = "";

        public String contentSeriesId;

        public String contentTitle;

        public String contentCover;

        public String sid;
    }

    public static class Banner {
        public int id;
        public String bgCover;
        public String title;
        public String subTitle;
        public int jumpType;
        /**
         * jumpId is an int here, so the JSON must carry a number for it.
         */
        public int jumpId;
        public String jumpUrl;
    }
}
