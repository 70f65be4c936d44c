/*
 * JSON model holding a title and an isselect flag, decoded by parse through Gson. The class
 * extends Entity parameterized with itself.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

public class EduVideoDetailsBean extends Entity<EduVideoDetailsBean> {
    public  String title;
    public  boolean isselect;
    public EduVideoDetailsBean(){}
    public static EduVideoDetailsBean parse(String jsonStr) {
        EduVideoDetailsBean args = new Gson().fromJson(jsonStr,EduVideoDetailsBean.class);
        return args;
    }
}
