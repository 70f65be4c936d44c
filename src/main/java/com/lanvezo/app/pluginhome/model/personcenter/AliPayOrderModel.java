/*
 * Response for a payment order: a count plus one data object of strings giving the order number,
 * amount, subject, body, callback URLs, seller and key fields.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

public class AliPayOrderModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {
        public String notify_url;
        public String out_trade_no;
        public String partner;
        public String private_pem;
        public String public_pem;
        public String return_url;
        public String seller;
        public String subject;
        public String total_fee;
        public String payType;
        public String body;
    }
}
