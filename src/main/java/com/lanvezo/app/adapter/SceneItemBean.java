/*
 * Holds one page of scenic results read from JSON with Gson: a total count, the items as
 * PerformItemBean and the types as SecenTypeBean, with plain getters and setters.
 */
package com.lanvezo.app.adapter;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.model.SecenTypeBean;
import com.google.gson.Gson;

import java.util.List;

public class SceneItemBean extends Entity<SceneItemBean> {

    public int totalCount;
    public List<PerformItemBean> data;
    public List<SecenTypeBean> types;

    /**
     * A new Gson per call. Fields missing from the JSON stay null or 0, and malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public static SceneItemBean parse(String jsonStr) {
        Gson gson = new Gson();
        SceneItemBean bean = gson.fromJson(jsonStr, SceneItemBean.class);
        return bean;
    }

    public List<PerformItemBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SecenTypeBean> getTypes() {
        return types;
    }

    public void setData(List<PerformItemBean> data) {
        this.data = data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTypes(List<SecenTypeBean> types) {
        this.types = types;
    }


}
