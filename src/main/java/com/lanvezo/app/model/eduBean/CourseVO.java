/*
 * Course or title entry that extends Entity typed with a list of itself, and that parse maps from
 * JSON with a new Gson each call. titleId, subjectId and schoolId start as "" rather than null
 * when built through the constructor; isSelect starts false and entryType 0.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class CourseVO extends Entity<List<CourseVO>> {


    /**
     * id : 212032
     * titleId : 212032
     * titleName : 从百草园到三味书屋_片段a
     * isSelect : true
     */

    public String id;
    public String titleId = "";
    public String titleName;
    public boolean isSelect;

    public int entryType;
    public String subjectId = "";
    public String schoolId = "";
    public String grade;
    public String lesson;
    public String schoolName;
    public String titleCover;
    public String unit;


    public static CourseVO parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CourseVO.class);
    }
}
