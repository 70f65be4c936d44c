/*
 * Holds three strings, objective, scene and title, each with a getter and a setter. Nothing here
 * parses them, and all three are null until set.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class InformationContentBean implements Serializable {
    public String objective;
    public String scene;
    public String title;

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
