/*
 * One type option with an int belongType, a String id, a name and a selection flag. belongType is
 * 0 and isSelect is false until set, and no accessor validates or converts.
 */
package com.lanvezo.app.model;

public class PerformType {

    public int belongType;

    public String id;

    public boolean isSelect;

    public String typeName;

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
