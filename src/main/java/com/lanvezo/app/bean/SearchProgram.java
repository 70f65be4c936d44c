/*
 * Holds one result item as eight public string fields, filled either one by one after the
 * no-argument constructor or all at once through the eight-argument one. The getters only read the
 * fields back and there are no setters, so other code changes a value by writing the public field.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;

public class SearchProgram implements Serializable {
    public String actors;
    public String attr;
    public String epTotal;
    public String length;
    public String small_image1;
    public String tags;
    public String title;
    public String id;

    public SearchProgram() {
    }

    /**
     * The arguments come in a different order from the fields: title, actors, tags, small_image1,
     * epTotal, attr, length, id. All eight are strings, so a caller that swaps two still compiles
     * and fills the wrong fields.
     */
    public SearchProgram(String title, String actors, String tags, String small_image1, String epTotal,
            String attr, String length, String id) {
        this.title = title;
        this.actors = actors;
        this.tags = tags;
        this.small_image1 = small_image1;
        this.epTotal = epTotal;
        this.attr = attr;
        this.length = length;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getActors() {
        return actors;
    }

    public String getAttr() {
        return attr;
    }

    public String getEpTotal() {
        return epTotal;
    }

    public String getLength() {
        return length;
    }

    public String getSmall_image1() {
        return small_image1;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }
}
