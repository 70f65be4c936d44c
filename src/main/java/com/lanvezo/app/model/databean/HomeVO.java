/*
 * Holds a topic's id, name and type along with its content and user-select-mode lists. parse fills
 * it from JSON with Gson.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class HomeVO extends Entity<List<HomeVO>> {

    public String id;
    public String topicName;
    public String topicType;
    public List<ContentVosBean> contentVos;
    public List<UserSelectModeVO> userSelectModeVOList;

    public static HomeVO parse(String result) {
        return new Gson().fromJson(result, HomeVO.class);
    }

}
