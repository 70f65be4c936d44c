/*
 * Carries one catalog unit as public String fields plus one nested ChsiCatalogTitleVo, with a
 * getter and setter per field that read or write it directly and do no validation or copying.
 */
package com.jalletia.movi.model;

import com.lanvezo.app.model.eduBean.ChsiCatalogTitleVo;

public class EduUnitBean {
    public String className;
    public String coverUrl;
    public String name;
    /**
     * Stored as a String, so the status codes in the note are compared as text such as "1"; a
     * caller holding an int must convert before comparing, and null means the value was never set.
     */
    public String playerStatus;//状态显示：0播放；1已完成；2付费
    public String titleId;
    /**
     * Like the other type and id fields, a String kept exactly as given; nothing here checks that
     * it is numeric or matches any other field.
     */
    public String typeGrade; //  年级id
    public String typeSchool;//  学校id
    public String typeSubject; // 科目id
    public String typeUnit;//   章节id
    public String unitId;   ///   单元id
    public ChsiCatalogTitleVo chsiCatalogTitleVo;

    public ChsiCatalogTitleVo getChsiCatalogTitleVo() {
        return chsiCatalogTitleVo;
    }

    /**
     * Stores the given object reference itself, so later changes to that object show through this
     * bean.
     */
    public void setChsiCatalogTitleVo(ChsiCatalogTitleVo chsiCatalogTitleVo) {
        this.chsiCatalogTitleVo = chsiCatalogTitleVo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTypeGrade() {
        return typeGrade;
    }

    public void setTypeGrade(String typeGrade) {
        this.typeGrade = typeGrade;
    }

    public String getTypeSchool() {
        return typeSchool;
    }

    public void setTypeSchool(String typeSchool) {
        this.typeSchool = typeSchool;
    }

    public String getTypeSubject() {
        return typeSubject;
    }

    public void setTypeSubject(String typeSubject) {
        this.typeSubject = typeSubject;
    }

    public String getTypeUnit() {
        return typeUnit;
    }

    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
