/*
 * Parses a JSON string with Gson into an object whose only field holds a HomeListDataBean read
 * from the key dt. Null input returns null.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class HomeListDtBean {
    public HomeListDataBean dt;

    public static HomeListDtBean parse(String jsonStr){
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,HomeListDtBean.class);
    }

    public HomeListDataBean getDt() {
        return dt;
    }

    public void setDt(HomeListDataBean dt) {
        this.dt = dt;
    }

}
