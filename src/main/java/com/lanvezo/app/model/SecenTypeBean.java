/*
 * Plain holder pairing an id and a type name with a selection flag; nothing here parses JSON or
 * checks values.
 */
package com.lanvezo.app.model;

public class SecenTypeBean {

    /**
     * False until setSelect is called.
     */
    public boolean isSelect;
    public String id;
    public String typeName;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
