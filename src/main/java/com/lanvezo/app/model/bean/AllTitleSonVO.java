/*
 * Plain holder for one named entry with an id and a selection flag that starts out false.
 */
package com.lanvezo.app.model.bean;

public class AllTitleSonVO{

    public String name;
    public String id;
    public boolean isSelect = false;//是否选中

}
