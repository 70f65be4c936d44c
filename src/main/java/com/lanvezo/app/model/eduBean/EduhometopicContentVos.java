/*
 * Topic entry with subject, unit, grade and school names plus a titleId, filled from the
 * topicContentVos array of EduhomeContentVosBean.
 */
package com.lanvezo.app.model.eduBean;

public class EduhometopicContentVos {

    public String typeSubjectId;
    public String typeUnitName;
    public String typeGradeName;
    public int titleId;
    public String topicContentName;
    public String typeSchoolName;
    public String typeSubjectName;

}
