/*
 * Generic response wrapper whose dt field takes the payload type T chosen by each subclass; em and
 * wm start empty.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class Entity<T> implements Serializable {

    public String commonMsg;
    public int count;
    public boolean ss;
    public String em = "";
    public int code;
    public String ec;
    public String wm = "";
    public int pageNum;
    public int CommentTotalCount;
    public T dt;

}
