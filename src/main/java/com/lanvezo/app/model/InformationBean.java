/*
 * Holds a named group of InformationContentBean entries with two boolean flags, select and
 * isbottomlin, both false until set.
 */
package com.lanvezo.app.model;

import java.util.ArrayList;
import java.util.List;

public class InformationBean {
    public boolean select;
    public boolean isbottomlin;
    public String name;
    /**
     * Starts as an empty list, so getList never returns null on a new instance. setList replaces
     * the reference, though, and after setList(null) getList returns null.
     */
    public List<InformationContentBean> list=new ArrayList<>();

    public List<InformationContentBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isIsbottomlin() {
        return isbottomlin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsbottomlin(boolean isbottomlin) {
        this.isbottomlin = isbottomlin;
    }

    public void setList(List<InformationContentBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
