/*
 * Holds an order number and a signed order-info string read from JSON. parse() maps the JSON onto
 * the public fields with a default Gson, matching the keys orderNo and signedOrderInfo; the
 * getters and setters just read and write those fields.
 */
package com.lanvezo.app.pay;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

public class PayorderBean extends Entity<PayorderBean> {

    public String orderNo;
    public String signedOrderInfo;

    public static PayorderBean parse(String jsonData) {
        Gson gson = new Gson();
        PayorderBean statusBean = gson.fromJson(jsonData, PayorderBean.class);
        return statusBean;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public String getSignedOrderInfo() {
        return signedOrderInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSignedOrderInfo(String signedOrderInfo) {
        this.signedOrderInfo = signedOrderInfo;
    }
}
