/*
 * Mirrors the home page answer: a code plus a Data holding the banner list, the grouped news and
 * the content blocks, all as public Serializable fields with no logic. Blocks nest three levels
 * deep, from BlockBean through BlockBean.BlockData rows to BlockDataContent items.
 */
package com.lanvezo.app.pluginhome.model.home;

import bestv.commonlibs.model.ad.AdMplusBean;
import bestv.commonlibs.model.ad.FeedAdBean;
import java.io.Serializable;
import java.util.List;

public class HomeListModel implements Serializable {
    public int code;
    public Data data;

    public static class BannerBean implements Serializable {
        public boolean adBanner;
        public AdMplusBean ad_mplus;
        public String attr;
        public FeedAdBean feeds;
        public String img;
        public boolean isAdPubReply;
        public int localImgId;
        public String matchId;
        public String pid;
        public String screen_direction;
        public String source_id;
        public String title;
        public String url;
        public boolean video;

        /**
         * Only the two boolean flags, adBanner and video, have is-getters; every other field is
         * read directly.
         */
        public boolean isAdBanner() {
            return adBanner;
        }

        public boolean isVideo() {
            return video;
        }
    }

    public static class BlockBean implements Serializable {
        public String attr;
        /**
         * The fully qualified name picks the BlockData nested in BlockBean, which carries the
         * content items and their row count.
         */
        public List<HomeListModel.BlockBean.BlockData> data;
        public FeedAdBean feeds;
        public String img;
        public String matchId;
        public String pid;
        public String screen_direction;
        public String title;
        public String url;

        public static class BlockData implements Serializable {
            public List<HomeListModel.BlockBean.BlockData.BlockDataContent> content;
            /**
             * rows appears both on a block data entry and on each content item; nothing in this
             * class relates the two.
             */
            public int rows;

            public static class BlockDataContent implements Serializable {
                public String attr;
                public String img;
                public String matchId;
                public String pid;
                public int rows;
                public String screen_direction;
                public int sensorIndex;
                public String title;
                public String title2;
                public String url;
            }
        }
    }

    public static class BlockData implements Serializable {
    }

    public static class BlockDataContent implements Serializable {
    }

    public static class Data implements Serializable {
        public List<HomeListModel.BannerBean> banner;
        /**
         * news is a list of lists, so a single news item sits at news.get(group).get(index).
         */
        public List<List<HomeListModel.NewsBean>> news;
        public List<HomeListModel.BlockBean> block;
    }

    public static class NewsBean implements Serializable {
        public int attr;
        public String pid;
        public String screen_direction;
        public String title;
        public String url;
    }
}
