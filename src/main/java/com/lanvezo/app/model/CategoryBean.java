package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class CategoryBean extends Entity<List<CategoryBean>> {
    public String categoryName;
    public String id;
    public boolean select;

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static CategoryBean parse(String json) {
        return new Gson().fromJson(json, CategoryBean.class);
    }
}
