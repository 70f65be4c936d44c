/*
 * Describes one tab with a group name, an id and a select flag, each with a getter and a setter.
 * parse fills it from JSON, and select starts false when its key is missing.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class PointShopTabBean extends Entity<List<PointShopTabBean>> {
    public String groupName;
    public String id;
    public boolean select;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Affects this tab alone; the flags of other tabs are not touched.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PointShopTabBean parse(String json) {
        return new Gson().fromJson(json, PointShopTabBean.class);
    }
}
