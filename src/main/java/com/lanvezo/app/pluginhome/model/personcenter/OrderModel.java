/*
 * Response for an order list: a count plus one data object holding the order entries and a
 * next_json string. Each entry keeps its status, amount, pay type, product and dates as strings,
 * with a description string beside the status and pay type codes, so amounts and dates must be
 * parsed before any arithmetic or comparison.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class OrderModel extends CommonModel {


    public int total;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public String next_json;
        public static class ListBean {
            public String pay_status;
        public String pay_status_desc;
        public String subject;
        public String body;
        public String total_fee;
        public String pay_type;
        public String pay_type_desc;
        public String orderId;
        public String productId;
        public String product_name;
        public String create_time;
        public String expire_date;
        }
    }
}
