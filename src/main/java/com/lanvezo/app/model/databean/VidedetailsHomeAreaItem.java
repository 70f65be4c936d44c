/*
 * Wraps a count, a list of VidedetailsData items and a list of strings, each with its own getter
 * and setter.
 */
package com.lanvezo.app.model.databean;

import java.util.List;

public class VidedetailsHomeAreaItem {

    /**
     * Kept apart from data, so nothing makes it equal to data.size().
     */
    public int count;

    public List<VidedetailsData>  data;


    public List<String> dataList;

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VidedetailsData> getData() {
        return data;
    }

    public void setData(List<VidedetailsData> data) {
        this.data = data;
    }


}
