/*
 * Wraps a list of ExpertListData in the single field data, which stays null until it is set.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.ygbean.ExpertListData;

import java.util.List;

public class HuPuExpertList {
    public List<ExpertListData> data;

    public List<ExpertListData> getData() {
        return data;
    }

    public void setData(List<ExpertListData> data) {
        this.data = data;
    }
}
