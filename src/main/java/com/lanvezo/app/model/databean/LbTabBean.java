/*
 * One tab's name and selected flag, read through getters only; the flag defaults to false.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;

public class LbTabBean implements Serializable {
    public boolean isselect;
    public String name;

    public boolean isIsselect() {
        return isselect;
    }

    public String getName() {
        return name;
    }
}
