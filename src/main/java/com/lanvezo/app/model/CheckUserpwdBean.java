/*
 * Carries two booleans, dt and ss, read through getters only; each is false until set.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class CheckUserpwdBean implements Serializable {
    public boolean dt;
    public boolean ss;

    public boolean isDt() {
        return dt;
    }

    public boolean isSs() {
        return ss;
    }
}
