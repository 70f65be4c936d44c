/*
 * A page of home area items with a count, an AdultData list and a list of strings, all with plain
 * getters and setters.
 */
package com.lanvezo.app.model;

import java.util.List;

public class AdultHomeAreaItemVosPage {
    /**
     * Stored as received and not derived from data.size(), so the two can differ.
     */
    public int count;
    public List<AdultData> data;
    public List<String> dataList;

    public int getCount() {
        return count;
    }

    public List<AdultData> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AdultData> data) {
        this.data = data;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
