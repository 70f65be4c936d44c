/*
 * Holds a name and a selection flag, and both have setters, so a caller can flip the flag after
 * the object is built.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class RechargerecordTabBean implements Serializable {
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
