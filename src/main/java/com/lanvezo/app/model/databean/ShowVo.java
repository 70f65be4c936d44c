package com.lanvezo.app.model.databean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class ShowVo extends Entity<ShowVo> {

    public String status;
    public String value;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ShowVo parse(String json) {
        return new Gson().fromJson(json, ShowVo.class);
    }

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
