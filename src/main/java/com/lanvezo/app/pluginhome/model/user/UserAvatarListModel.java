/*
 * Response listing avatars as id, name and URL entries.
 */
package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

//头像列表接口

public class UserAvatarListModel extends CommonModel {

    public int total;
    public List<DataBean> data;

    public static class DataBean {
        public String avatar_id;
        public String avatar_name;
        public String avatar_url;
        /**
         * A boolean that is false unless set, since the payload fields above are all strings.
         */
        public boolean isShow;
    }
}
