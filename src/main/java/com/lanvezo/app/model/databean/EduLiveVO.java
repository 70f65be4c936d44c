/*
 * Holds one dated entry with a code, a name and a selection flag, decoded from a single JSON
 * object through Gson.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EduLiveVO extends Entity<List<EduLiveVO>> {

    public String date;
    public String bestvCode;
    public String bestvName;
    public boolean isSelect;

    public static EduLiveVO parse(String json) {
        return new Gson().fromJson(json, EduLiveVO.class);
    }
}
