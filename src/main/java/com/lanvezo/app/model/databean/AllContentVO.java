/*
 * Gson model that pairs a nested contentInfo object, whose data field holds a list of
 * ContentListBean, with a list of TagListBean; parse builds both from one JSON string.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class AllContentVO extends Entity<AllContentVO> {

    public ContentInfoBean contentInfo;
    public List<TagListBean> tagList;


    public static AllContentVO parse(String jsonData) {
        AllContentVO response = new Gson().fromJson(jsonData, AllContentVO.class);
        return response;
    }

    public static class ContentInfoBean {

        public List<ContentListBean> data;
    }

}
