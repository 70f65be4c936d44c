/*
 * One home news entry: an attr number, a title and a URL, with getters for attr and title.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class HomeNews implements Serializable {
    public int attr;
    public String title;
    public String url;

    public int getAttr() {
        return attr;
    }

    public String getTitle() {
        return title;
    }
}
