/*
 * Holds a row id, a key string and a JSON string, each with a getter and a setter, so the stored
 * text can be replaced in place. id is a boxed Long and may be null.
 */
package com.lanvezo.app.model.bean;

import java.io.Serializable;

public class DbBean implements Serializable {
    public Long id;
    public String json;
    public String selectname;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getSelectname() {
        return selectname;
    }

    public void setSelectname(String selectname) {
        this.selectname = selectname;
    }

    public DbBean() {
    }

    /** One cached JSON string under a key (selectname), as DbBeanDao reads and writes it. */
    public DbBean(Long id, String selectname, String json) {
        // The argument order is id, selectname, json, which differs from the field order, so
        // swapping the two strings still compiles.
        this.id = id;
        this.selectname = selectname;
        this.json = json;
    }
}
