/*
 * Declares no fields of its own, so any JSON that parse maps can only fill fields inherited from
 * Entity.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class SearchVO extends Entity<List<String>> {



    public static SearchVO parse(String json){
        return new Gson().fromJson(json, SearchVO.class);
    }

}
