/*
 * Pairs two ints, unit and pos, set at construction but publicly mutable.
 */
package com.lanvezo.app.model;

public class SubMsgBean {

    public int unit;
    public int pos;

    public SubMsgBean(int unit, int pos) {
        this.unit = unit;
        this.pos = pos;
    }
}
