package com.lanvezo.app.model;

/** One row of a quality list: its label, the quality type the player plays, and whether it is picked. */
public class QualityModel {
    private String name;
    private String type;
    private boolean select;

    public QualityModel() {
    }

    public QualityModel(String name, String type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
