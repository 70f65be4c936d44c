/*
 * Tag with an int id, a name and a selection flag that starts false.
 */
package com.lanvezo.app.model.eduBean;

public class EduSzjyTagList{
    public int id;
    public boolean isselect;
    public String tagName;

}
