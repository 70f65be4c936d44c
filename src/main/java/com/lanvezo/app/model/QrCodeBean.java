/*
 * Carries a type and a uuid as strings, each exposed by a getter and neither given a setter.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class QrCodeBean implements Serializable {
    public String type;
    public String uuid;

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }
}
