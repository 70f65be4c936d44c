/*
 * Plain holder for an id, an int type, a name and a selection flag that defaults to false.
 */
package com.lanvezo.app.model.bean;

public class VideoTitleVO {

    public String id;
    public int type;
    public String name;
    public boolean isSelect;
}
