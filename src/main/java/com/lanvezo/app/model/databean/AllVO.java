/*
 * Gson model with a flat list of ContentListBean and a list of TagListBean; parse reads both from
 * one JSON string and leaves missing lists null.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class AllVO extends Entity<AllVO> {

    public List<ContentListBean> contentList;
    public List<TagListBean> tagList;


    public static AllVO parse(String jsonData) {
        AllVO response = new Gson().fromJson(jsonData, AllVO.class);
        return response;
    }

}
