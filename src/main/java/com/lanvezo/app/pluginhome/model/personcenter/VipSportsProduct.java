/*
 * Response listing sports match packages as a list of entries. Each entry has names, team and
 * match details, a visibility flag and a pay channel, plus separate Android and iOS figures for
 * price, original price and coupon amount.
 */
package com.lanvezo.app.pluginhome.model.personcenter;

import bestv.commonlibs.model.CommonModel;

import java.util.List;

public class VipSportsProduct extends CommonModel {

    /**
     * total : 1
     * data : [{"match_type":"500","is_show":1,"pay_channel":"","coupon_price":1,"price":1.38,"chinese_name":"","full_name":"赛事包1","match_json":"","team_badge":"","iap_product_id":"","ios_init_price":1,"init_price":1.38,"team_id":"123","ios_price":1,"match_year":"","ios_coupon_price":1}]
     */

    public int total;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * match_type : 500
         * is_show : 1
         * pay_channel :
         * coupon_price : 1.0
         * price : 1.38
         * chinese_name :
         * full_name : 赛事包1
         * match_json :
         * team_badge :
         * iap_product_id :
         * ios_init_price : 1.0
         * init_price : 1.38
         * team_id : 123
         * ios_price : 1.0
         * match_year :
         * ios_coupon_price : 1.0
         */

        public String match_type;
        /**
         * The sample above sends is_show and the prices as JSON numbers while these fields are
         * strings, so readers must parse them before comparing values or doing arithmetic.
         */
        public String is_show;
        public String pay_channel;
        public String coupon_price;//优惠金额
        public String price;//金额
        public String chinese_name;
        public String full_name;
        public String match_json;
        public String team_badge;
        public String iap_product_id;
        /**
         * Each ios_ field pairs with the unprefixed field of the same meaning, e.g. ios_price with
         * price; in the sample price is 1.38 and ios_price is 1.0.
         */
        public String ios_init_price;//ios 原价
        public String init_price;//android 原价
        public String team_id;
        public String ios_price;//ios价格
        public String match_year;
        public String ios_coupon_price;//ios 优惠金额
    }
}
