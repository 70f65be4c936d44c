/*
 * Holds one selectable preference; parse maps the JSON key "preferenceName" into name and
 * "preferenceCover" into img, while isSelect starts false.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeSelectVO extends Entity<List<TypeSelectVO>> {
    public boolean isSelect = false;

    public String preferenceId;
    @SerializedName(value = "preferenceName")
    public String name;
    @SerializedName(value = "preferenceCover")
    public String img;

    public static TypeSelectVO parse(String json) {
        return new Gson().fromJson(json, TypeSelectVO.class);
    }

}
