/*
 * Response holding a count and one data object carrying only an out_trade_no string.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

public class PhonePayOrderModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {
        public String out_trade_no;
    }
}
