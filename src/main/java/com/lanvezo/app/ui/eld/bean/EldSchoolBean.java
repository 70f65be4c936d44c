/*
 * Describes one school home area with title, style, id, a jump tag id and its
 * EldSchoolHomeAreaItemVos items, built from a JSON object by the static Gson parse.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * 校园首页
 */
public class EldSchoolBean extends Entity<List<EldSchoolBean>> {
    public String title;
    public String subTitle;
    public String styleString;
    public String style;

    public String id;
    public String jumpTagId;
    public List<EldSchoolHomeAreaItemVos> homeAreaItemVos;


    public static EldSchoolBean parse(String json) {
        return new Gson().fromJson(json, EldSchoolBean.class);
    }
}
