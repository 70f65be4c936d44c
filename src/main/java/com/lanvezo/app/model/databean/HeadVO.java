/*
 * Holds id, name and urlAddress strings, which parse fills from JSON using Gson's field-name
 * matching.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class HeadVO extends Entity<List<HeadVO>> {

    public String id;
    public String name;
    public String urlAddress;


    public static HeadVO parse(String result) {
        return new Gson().fromJson(result, HeadVO.class);
    }



}
