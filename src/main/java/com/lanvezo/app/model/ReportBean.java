/*
 * Holds name, top and description strings plus two flags, with accessors and no logic; all fields
 * are public.
 */
package com.lanvezo.app.model;

public class ReportBean {
    public String name;
    public String top;
    public String des;
    /**
     * The accessors keep this name as isIsbottomlin/setIsbottomlin, while select uses
     * isSelect/setSelect; both flags start false.
     */
    public boolean isbottomlin;
    public boolean select;

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public String getTop() {
        return top;
    }

    public boolean isIsbottomlin() {
        return isbottomlin;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIsbottomlin(boolean isbottomlin) {
        this.isbottomlin = isbottomlin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
