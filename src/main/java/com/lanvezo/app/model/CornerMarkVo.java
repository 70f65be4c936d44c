/*
 * Describes a corner badge with left and right background colors, a name and its text color, an
 * opacity and a PositionVo placement. It is a plain holder with no parsing and no fallback values.
 */
package com.lanvezo.app.model;

public class CornerMarkVo {


    /**
     * backgroundLeftColor : 左
     * backgroundRightColor : 右
     * cornerMarkName : 角标名称
     * nameColor : 文字颜色
     * opacity : 透明度
     */

    public String backgroundLeftColor;
    /**
     * Colors are kept as strings and are neither parsed nor checked in this class.
     */
    public String backgroundRightColor;
    public String cornerMarkName;
    public String id;
    public String nameColor;
    /**
     * An int that defaults to 0 when never set, with no range enforced here.
     */
    public int opacity;
    /**
     * Null when not set, so readers of getPositionVo must handle a missing placement.
     */
    public PositionVo positionVo;

    public String getBackgroundLeftColor() {
        return backgroundLeftColor;
    }

    public void setBackgroundLeftColor(String backgroundLeftColor) {
        this.backgroundLeftColor = backgroundLeftColor;
    }

    public String getBackgroundRightColor() {
        return backgroundRightColor;
    }

    public void setBackgroundRightColor(String backgroundRightColor) {
        this.backgroundRightColor = backgroundRightColor;
    }

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public void setCornerMarkName(String cornerMarkName) {
        this.cornerMarkName = cornerMarkName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public PositionVo getPositionVo() {
        return positionVo;
    }

    public void setPositionVo(PositionVo positionVo) {
        this.positionVo = positionVo;
    }
}
