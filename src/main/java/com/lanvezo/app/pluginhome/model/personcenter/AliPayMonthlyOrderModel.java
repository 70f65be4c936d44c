/*
 * Response holding a count and one data object that carries a single URL string.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

public class AliPayMonthlyOrderModel extends CommonModel {
    public int total;
    public DataBean data;

    public class DataBean {
        public String alipay_dk_url;
    }
}
