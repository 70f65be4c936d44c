/*
 * Holds an exposure position string, a horizontal flag and child position strings; childPositions
 * stays null until set.
 */
package com.lanvezo.app.model;

import java.util.List;

public class ExposureData {

    public String position;
    /**
     * The field is named isHorizontal but the setter is setHorizontal, so bean tools see the
     * property as horizontal.
     */
    public boolean isHorizontal;
    public List<String> childPositions;

    public List<String> getChildPositions() {
        return childPositions;
    }

    public void setChildPositions(List<String> childPositions) {
        this.childPositions = childPositions;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }
}
