package com.jalletia.movi.model;

import java.io.Serializable;

/** One entry of the player's function drawer: a name, its two icons (drawable ids) and whether it is on. */
public class FunctionModel implements Serializable {
    public int icon;
    public int icon_select;
    public String name;
    public boolean select;

    public FunctionModel(String name, int icon, int icon_select, boolean select) {
        this.name = name;
        this.icon = icon;
        this.icon_select = icon_select;
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public int getIcon_select() {
        return icon_select;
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
