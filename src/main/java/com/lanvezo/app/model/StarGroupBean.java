/*
 * Holds a group id, name and selection flag parsed from JSON by Gson. All three have setters, so a
 * list of these can be marked selected in place, and a missing select key leaves the flag false.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class StarGroupBean extends Entity<List<StarGroupBean>> {
    public String id;
    public String name;
    public boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
    public static StarGroupBean parse(String json) {
        return new Gson().fromJson(json, StarGroupBean.class);
    }
}
