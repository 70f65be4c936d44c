/*
 * Describes one entry decoded from JSON: id, name, tag id, type, and three flags named left, right
 * and select. name and the three flags can be set after parsing.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class ManagementPageBean extends Entity<List<ManagementPageBean>> {
    public String id;
    public boolean left;
    public String name;
    /**
     * right has a setter but no getter; read it through the public field.
     */
    public boolean right;
    public boolean select;
    public String tagId;
    public String type;

    public String getId() {
        return id;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTagId() {
        return tagId;
    }

    public String getType() {
        return type;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ManagementPageBean parse(String json) {
        // Missing flags decode to false, so '{"id":"1"}' gives left, right and select all false
        // and name null.
        return new Gson().fromJson(json, ManagementPageBean.class);
    }
}
