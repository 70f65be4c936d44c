/*
 * Plain list entry with a name, an int opening time point and a select flag; select is the only
 * field with a setter, though all fields are public.
 */
package com.jalletia.movi.model;

import java.io.Serializable;

public class KnowledgeBean implements Serializable {
    public String name;
    public int openingTimePoint;
    public boolean select;

    public String getName() {
        return name;
    }

    public int getOpeningTimePoint() {
        return openingTimePoint;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
