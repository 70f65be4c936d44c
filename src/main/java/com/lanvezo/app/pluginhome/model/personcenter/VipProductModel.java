/*
 * Response listing purchasable products; unlike the single-object models beside it, data is a list
 * with one entry per product. Prices stay as strings such as 20.00, so they must be parsed before
 * any arithmetic, and init_price sits beside price as the original figure.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class VipProductModel extends CommonModel {


    public int total;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * iap_product_id : com.lanvezo.ott.product.JPT00000000602
         * price : 20.00
         * product_id : JPT00000000602
         * product_desc : 超级影迷VIP季度会员
         * product_name : 超级影迷VIP季度会员
         */

        public String iap_product_id;
        public String init_price;//原价
        public String price;//金额
        public String product_id;
        public String product_desc;
        public String product_name;
    }
}
