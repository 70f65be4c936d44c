/*
 * Short search item with title, subtitle, class type, subject name, cover URL, title and content
 * ids, a duration and four integer type codes. Every field has a plain getter and setter with no
 * checks, so values pass through unchanged. parse builds a new Gson on each call and maps the JSON
 * text onto one EduSearchShortBean, even though the class extends Entity typed with a list of
 * itself. The int fields read 0 until set.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

//短产品对象
public class EduSearchShortBean extends Entity<List<EduSearchShortBean>> {

    /**
     * classType : 二元一次方程
     * contentId : 100114
     * subTitle : 二元一次方程 第1课
     * title : 七下初中数学
     * type : 2
     * duration : 601
     */

    public String subTitle;
    public String classType;
    public String title;
    /**
     * typeUnit, typeSchool and typeSubject are separate int codes, each 0 until set, and have no
     * link to the type field.
     */
    public int typeUnit;
    public int typeSchool;
    public int typeSubject;
    public String subjectName;
    public String coverUrl;
    public String titleId;
    /**
     * Plain int with no unit stated; the sample carries 601.
     */
    public int duration;
    public int type;
    public String contentId;


    public static EduSearchShortBean parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, EduSearchShortBean.class);
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeUnit() {
        return typeUnit;
    }

    public void setTypeUnit(int typeUnit) {
        this.typeUnit = typeUnit;
    }

    public int getTypeSchool() {
        return typeSchool;
    }

    public void setTypeSchool(int typeSchool) {
        this.typeSchool = typeSchool;
    }

    public int getTypeSubject() {
        return typeSubject;
    }

    public void setTypeSubject(int typeSubject) {
        this.typeSubject = typeSubject;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * The parameter is named text, but it is stored directly as subjectName.
     */
    public void setSubjectName(String text) {
        this.subjectName = text;
    }

    public int getType() {

        return this.type;
    }

    public void setType(int type) {

        this.type = type;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
