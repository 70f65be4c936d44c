/*
 * User info response: data holds one cellphone plus two lists. The info entries each repeat a
 * cellphone and add an origin, time and auth fields. The relations entries pair an origin with an
 * activity flag, and every value in both lists is a string.
 */
package com.lanvezo.app.pluginhome.model.unicom;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

/**
 * 请求获取联通用户信息
 */

public class UnicomUserInfoModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {

        public String cellphone;
        public List<InfoBean> info;
        public List<RelationsBean> relations;

        public static class InfoBean {
            public String cellphone;
            public String origin;
            public String time_desc;
            public String create_time;
            public String auth_flag;
            public String auth_end_time;
        }

        public static class RelationsBean {
            public String origin;
            public String activity_flag;
        }
    }
}
