/*
 * Plain serializable category record with an id, a display name and a URL, each field having a
 * getter and a setter.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class Category implements Serializable {
    public String cid;
    public String name;
    public String url;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
