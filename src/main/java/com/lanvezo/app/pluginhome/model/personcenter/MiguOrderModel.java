/*
 * Response holding a count and one data object with a single web payment URL.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

public class MiguOrderModel extends CommonModel {

    public int total;
    public DataBean data;

    public static class DataBean {
        public String webPayUrl;
    }
}
