/*
 * Grade entry holding an id, a code and a display name, decoded from JSON by parse through Gson.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class GradeBean extends Entity<List<GradeBean>> {
    public int id;
    public String gradeCode;
    public String gradeName;
    public static GradeBean parse(String jsonStr) {
        GradeBean args = new Gson().fromJson(jsonStr,GradeBean.class);
        return args;
    }
}
