/*
 * Wraps a list of RecordDateBean under the JSON key data; parse fills it with Gson, and data stays
 * null if the key is absent.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class RecordBean extends Entity<RecordBean> {

    public List<RecordDateBean> data;

    public static RecordBean parse(String entity) {
        return new Gson().fromJson(entity, RecordBean.class);
    }

    public List<RecordDateBean> getData() {
        return data;
    }

    public void setData(List<RecordDateBean> data) {
        this.data = data;
    }
}
