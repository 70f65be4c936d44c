/*
 * Pairs a title id string with an int type. Both have a getter and a setter, and type reads 0
 * until set.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class EventBean implements Serializable {
    public String title_id;
    public int type;

    public String getTitle_id() {
        return title_id;
    }

    public int getType() {
        return type;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
