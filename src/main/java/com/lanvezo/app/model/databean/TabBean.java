/*
 * One tab's name and selected flag; the setters change this bean in place, so every holder of the
 * reference sees the change.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;

public class TabBean implements Serializable {
    public boolean isselect;
    public String name;

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
