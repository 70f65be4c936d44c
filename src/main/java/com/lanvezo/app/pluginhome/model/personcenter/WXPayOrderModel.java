/*
 * Response whose data object carries signed payment request parameters, all as strings.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

import com.google.gson.annotations.SerializedName;

public class WXPayOrderModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {
        public String appid;
        public String noncestr;
        public String partnerid;
        /**
         * package is a Java keyword, so the JSON key is mapped onto the field pkg.
         */
        @SerializedName("package")
        public String pkg;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
