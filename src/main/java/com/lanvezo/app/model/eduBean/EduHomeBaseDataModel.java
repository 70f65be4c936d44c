/*
 * Home-page topic block: topic type and name as strings, a list of content items and a list of
 * user-selected modes. parse maps JSON onto it with a fresh Gson each call.
 */
package com.lanvezo.app.model.eduBean;

import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.google.gson.Gson;

import java.util.List;

public class EduHomeBaseDataModel extends Entity<List<EduHomeBaseDataModel>> {

    /**
     * topicType : 5
     * topicName : 学成课堂
     */

    public String topicType;
    public String topicName;
    public List<EduhomeContentVosBean> contentVos;
    public List<UserSelectModeVO> userSelectModeVOS;

    public static EduHomeBaseDataModel parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, EduHomeBaseDataModel.class);
    }

}
