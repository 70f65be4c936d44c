/*
 * Gson model for a content item with title, cover, intro, focus and media-list fields; parse reads
 * it from a JSON string.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class CommonVO extends Entity<List<CommonVO>> {
    /**
     * id, titleId and contentId start as "" and keep it when the JSON omits them, because Gson
     * runs the implicit no-arg constructor. An explicit JSON null still overwrites them.
     */
    public String id="";
    public String titleId="";
    public String contentName;
    public String contentType;
    public String contentId="";
    public String contentIntro;
    public String contentCover;
    public String focusName;
    public String focusCover;
    public String contentTitle;
    public List<MedisListBean> medisList;

    public static CommonVO parse(String jsonData) {
        CommonVO response = new Gson().fromJson(jsonData, CommonVO.class);
        return response;
    }

}
