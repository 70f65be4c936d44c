package com.lanvezo.app.model.eduBean;

import java.util.List;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class MxmsdetailsBean extends Entity<MxmsdetailsBean> {

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static MxmsdetailsBean parse(String json) {
        return new Gson().fromJson(json, MxmsdetailsBean.class);
    }

    /** Course name and introduction. */
    public String name;
    public String intro;
    /** One page of the course's lessons. */
    public TitleList titleList;

    public static class TitleList implements Serializable {
        public List<MxmsdetailsData> data;
    }
}
