package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

public class SchoolBean extends Entity<List<SchoolBean>> {
    public String id;
    public String name;
    public String schoolBadgeColour;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SchoolBean parse(String json) {
        return new Gson().fromJson(json, SchoolBean.class);
    }
}
