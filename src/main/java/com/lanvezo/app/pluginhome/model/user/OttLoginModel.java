/*
 * Response with a count and one data object holding a code string and an error string.
 */
package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

/**
 * ott登录 二维码
 */

public class OttLoginModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {
        public String code;
        public String error;
    }
}
