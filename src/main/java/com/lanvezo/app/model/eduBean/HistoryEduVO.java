/*
 * Record of one playback or exercise history entry: school, subject, title and lesson identifiers,
 * progress and duration values kept as strings, cover images, entry and role types, and timestamps
 * kept as long values. parse fills it through Gson.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class HistoryEduVO extends Entity<List<HistoryEduVO>> {
    public int id;//主键id
    public  String schoolName;
    /**
     * The "" defaults survive when the JSON omits these keys. An explicit JSON null replaces them
     * with null.
     */
    public  String schoolId = "";//学校id
    public  String subjectId = "";//科目id
    public  String titleId = "";//题目id
    public  String titleName;
    public  String lesson;
    public  String unit;
    public  String grade;
    public  String percent;//播放百分比
    public  int  sort; //排序
    public  String playDuration;//播放到几分几秒，以毫秒为单位，3分34秒就是214000
    public  String cover;//封面地址
    public  int entryType;//0 单课  1专辑
    public  int roleType; //(0:普通用户  1: 老师 2:家长  3:女童)
    public  String totalDuration;//播放总时长，以毫秒为单位，3分34秒就是214000
    public  String contentId;//属于那一课
    public  String mediaType;
    public int type;//1播放 2做题
    public long createdDateLong;//创建日期
    public long dayTimeInMillis;//当天时间
    public boolean isSelect;
    public String titleCover;
    public HistoryEduVO(){
    }
    public static HistoryEduVO parse(String jsonStr) {
        HistoryEduVO args = new Gson().fromJson(jsonStr,HistoryEduVO.class);
        return args;
    }
}
