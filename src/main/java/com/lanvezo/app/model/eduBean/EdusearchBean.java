/*
 * Search result entry with lesson, unit, subject, grade, cover, class type, media name and an int
 * duration, decoded by parse through Gson.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EdusearchBean extends Entity<List<EdusearchBean>> {
    public String lesson;
    public String unit;
    public String subjectId ;
    public  String entryType;
    public int titleId;
    public String  grade;
    public String titleCover;
    public  String classType;
    public  String mediaName;
    public  int duration;
    public EdusearchBean(){
    }
    public static EdusearchBean parse(String jsonStr) {
        EdusearchBean args = new Gson().fromJson(jsonStr,EdusearchBean.class);
        return args;
    }
}
