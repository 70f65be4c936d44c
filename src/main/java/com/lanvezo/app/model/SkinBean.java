/*
 * Wraps a single skin flag, false until setSkin sets it.
 */
package com.lanvezo.app.model;

public class SkinBean {

    public boolean isSkin;

    public boolean isSkin() {
        return isSkin;
    }

    public void setSkin(boolean skin) {
        isSkin = skin;
    }
}
