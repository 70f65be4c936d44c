package com.jalletia.movi.model;

import java.io.Serializable;

/** One feedback reason offered on the player: an id, its label, whether it is ticked. */
public class FanKuiModel implements Serializable {
    public String id;
    public String name;
    public boolean select;

    public FanKuiModel() {
    }

    public FanKuiModel(String id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
