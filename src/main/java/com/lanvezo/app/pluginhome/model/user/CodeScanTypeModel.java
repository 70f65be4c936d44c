/*
 * Response with a count and one data object holding a single check_flag string; the sample above
 * shows the value 0.
 */
package com.lanvezo.app.pluginhome.model.user;

import bestv.commonlibs.model.CommonModel;

/**
 * 默认状态的二维码
 */

public class CodeScanTypeModel extends CommonModel {

    /**
     * total : 1
     * data : {"check_flag":"0"}
     */

    public int total;
    public DataBean data;

    public static class DataBean {
        public String check_flag;//0为未授权，1为已授权
    }
}
