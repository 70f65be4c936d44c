/*
 * Holds a point value as text, a sign count and signed/selected flags, with plain accessors and no
 * logic; all fields are public.
 */
package com.lanvezo.app.model;

public class PointSignBean {
    public String point;
    public int signCount;
    /**
     * Both flags start false and the count starts at 0 until a setter or a direct write changes
     * them.
     */
    public boolean isSigned;
    public boolean isSelect;

    public String getPoint() {
        return point;
    }

    public int getSignCount() {
        return signCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
