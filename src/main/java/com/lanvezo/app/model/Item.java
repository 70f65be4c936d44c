/*
 * Groups a title, content and group string, all set by the only constructor and still public
 * afterwards.
 */
package com.lanvezo.app.model;

public class Item {
    public String title;
    public String content;
    public String group;

    public Item(String title, String content, String group) {
        this.title = title;
        this.content = content;
        this.group = group;
    }
}
