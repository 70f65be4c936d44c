package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;

public class PariseCountBean extends Entity<PariseCountBean> {
    public String collectionCount;
    public String praiseCount;

    public String getCollectionCount() {
        return collectionCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PariseCountBean parse(String json) {
        return new Gson().fromJson(json, PariseCountBean.class);
    }
}
