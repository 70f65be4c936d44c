/*
 * A menu entry with a name, an int value and a selected flag; all three have setters, and the flag
 * starts false.
 */
package com.lanvezo.app.model.livebean;

import java.io.Serializable;

public class LiveMenuBean implements Serializable {
    public int value;
    /**
     * The field is isselect, so its accessor pair is isIsselect and setIsselect.
     */
    public boolean isselect;
    public String name;

    public boolean isIsselect() {
        return isselect;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public void setName(String name) {
        this.name = name;
    }
}
