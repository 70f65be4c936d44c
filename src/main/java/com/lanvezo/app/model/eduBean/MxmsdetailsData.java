/*
 * One lesson in MxmsdetailsBean's titleList page; every field, even duration, is a String.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class MxmsdetailsData implements Serializable {
    public String duration;
    public String grade;
    public String lesson;
    public String mediaName;
    public String titleCover;
    public String titleId;
}
