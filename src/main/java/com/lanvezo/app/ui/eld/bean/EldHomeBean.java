/*
 * Describes one home area with its title, style and list of EldHomeAreaItemVos items; parse maps a
 * JSON object onto it with Gson.
 */
package com.lanvezo.app.ui.eld.bean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EldHomeBean extends Entity<List<EldHomeBean>> {
    public String title;
    public String subTitle;
    public String id;
    public String styleString;
    public String style;
    public List<EldHomeAreaItemVos> homeAreaItemVos;

    public static EldHomeBean parse(String json) {
        return new Gson().fromJson(json, EldHomeBean.class);
    }
}
