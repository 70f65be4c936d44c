/*
 * Splits song data into a recommended block and a classic list whose entries share id, cover, name
 * and title fields; parse builds the whole tree from JSON.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class SongVO extends Entity<SongVO> {
    public RecommendBean recommend;
    public List<ClassicIpListBean> classicIpList;

    public static SongVO parse(String json){
        return new Gson().fromJson(json, SongVO.class);
    }

    public static class RecommendBean {
        /**
         * count is set separately from data, so nothing makes it match data.size().
         */
        public int count;
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String cover;
            public String name;
            public String titleName;
            public String titleId;
        }

    }

    public static class ClassicIpListBean {
        public String id;
        public String cover;
        public String name;
        public String titleId;
        public String titleName;
    }

}
