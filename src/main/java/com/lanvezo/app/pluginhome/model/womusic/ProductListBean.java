/*
 * Uses the same code, total and error layout, except that data is a List of DataBean entries
 * rather than one object.
 */
package com.lanvezo.app.pluginhome.model.womusic;

import java.util.List;

public class ProductListBean {

    public int code;
    public int total;
    public String error;
    public List<DataBean> data;

    public static class DataBean {

        public String iap_product_id;
        /**
         * Both prices are held as strings, so callers must parse init_price and price before doing
         * any arithmetic on them.
         */
        public String init_price;
        public String price;
        public String product_desc;
        public String product_id;
        public String product_name;
        public String thirdPartNo;
    }
}
