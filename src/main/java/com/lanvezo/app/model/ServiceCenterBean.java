/*
 * Holds a single int type with a getter and a setter.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class ServiceCenterBean implements Serializable {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
