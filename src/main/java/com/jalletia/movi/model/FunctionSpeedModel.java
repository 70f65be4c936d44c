package com.jalletia.movi.model;

import java.io.Serializable;

public class FunctionSpeedModel implements Serializable {
    public String name;
    public boolean select;
    public float value;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public float getValue() {
        return value;
    }

    public FunctionSpeedModel() {
    }

    /** A speed choice: its label ("1.0X"), the player rate it stands for, and whether it is chosen. */
    public FunctionSpeedModel(String name, float value, boolean select) {
        this.name = name;
        this.value = value;
        this.select = select;
    }
}
