package com.jalletia.movi.model;

/**
 * One playable quality of the test screens: its name and the url it plays (type).
 */
public class QualityModel {
    public String name;
    public String type;

    public QualityModel() {
    }

    public QualityModel(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The url of this quality. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
