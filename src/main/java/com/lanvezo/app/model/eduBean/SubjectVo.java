/*
 * Holds one subject read from JSON by Gson: name, chsiH5Url, play percentage, semesters, units and
 * a title entry.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

/**
 * Entity is typed on this class, so parse also fills dt as a nested SubjectVo when the JSON has
 * one.
 */
public class SubjectVo extends Entity<SubjectVo> {
    public String chsiH5Url;
    public String playPercentage;
    public List<SemesterVo> semesterVos;
    public String subjectName;
    public TitleEduVos titleVo;
    public List<UnitVos> unitVos;

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static SubjectVo parse(String json) {
        return new Gson().fromJson(json, SubjectVo.class);
    }

    public static class DtBean implements Serializable {
    }
}
