/*
 * Holds two int offsets, leftDis and topDis, each 0 until set.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class PositionVo implements Serializable {
    public int leftDis;
    public int topDis;

    public int getLeftDis() {
        return leftDis;
    }

    public int getTopDis() {
        return topDis;
    }
}
