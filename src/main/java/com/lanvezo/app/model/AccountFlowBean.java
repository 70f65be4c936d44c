/*
 * Wraps the account flow entries found under the JSON key data, and parse builds the wrapper from
 * a JSON string with Gson.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class AccountFlowBean extends Entity<AccountFlowBean>{
    //流水明细
    public List<AccountFlowData> data;

    public List<AccountFlowData> getData() {
        return data;
    }

    public void setData(List<AccountFlowData> data) {
        this.data = data;
    }

    public static AccountFlowBean parse(String object) {
        return new Gson().fromJson(object, AccountFlowBean.class);
    }
}
