/*
 * A selectable list entry: display text, an id, a page number, a start and end id pair and a
 * selected flag.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class ThirdListTitleBean implements Serializable {
    public String content;
    /**
     * startId, endId and select have setters but no getters, so readers use the public fields; all
     * three default to 0 or false.
     */
    public int endId;
    public int id;
    public int page;
    public boolean select;
    public int startId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndId(int endId) {
        this.endId = endId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }
}
