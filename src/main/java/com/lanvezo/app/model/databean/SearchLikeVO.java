/*
 * Pairs a search word with its matching videos; parse reads both from JSON into a new instance.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class SearchLikeVO extends Entity<SearchLikeVO> {
    public String word;
    public List<VideoVO > contentList;

    public static SearchLikeVO parse(String json){
        return new Gson().fromJson(json, SearchLikeVO.class);
    }

}
