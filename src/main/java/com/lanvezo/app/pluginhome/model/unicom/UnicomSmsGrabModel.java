/*
 * Response with a count and one data object holding a result code, error text, a flowwarn int and
 * a user id.
 */
package com.lanvezo.app.pluginhome.model.unicom;

import bestv.commonlibs.model.CommonModel;

/**
 * 联通短信抓取
 */

public class UnicomSmsGrabModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {

        public String resultcode;
        public String errorinfo;
        public int flowwarn;
        public String userid;
    }
}
