/*
 * One date entry holding the date as a plain, unparsed string, plus a hashData flag and a
 * selection flag that both default to false.
 */
package com.lanvezo.app.model;

public class NewsDateListBean {
    public String date;
    public boolean hashData;
    public boolean isSelect;

    public String getDate() {
        return date;
    }

    public boolean isHashData() {
        return hashData;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHashData(boolean hashData) {
        this.hashData = hashData;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
