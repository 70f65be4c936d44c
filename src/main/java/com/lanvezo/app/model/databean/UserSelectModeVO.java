/*
 * Describes one user entry, and parse renames JSON keys on the way in: {"nname":"A","roleType":2}
 * gives name "A" and mode 2, and "ppurl" fills img.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSelectModeVO extends Entity<List<UserSelectModeVO>> {
    public String gradeCode;
    @SerializedName(value = "ppurl")
    public String img;
    @SerializedName(value = "nname")
    public String name;
    @SerializedName(value = "roleType")
    public int mode;
    public String id;
    public boolean hasUserPreference;
    public String grade;
    /**
     * Starts false and becomes true only if the JSON has an isAdd key or code sets it.
     */
    public boolean isAdd = false;
    public String uid;


    public static UserSelectModeVO parse(String json) {
        return new Gson().fromJson(json, UserSelectModeVO.class);
    }

}
