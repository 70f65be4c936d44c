/*
 * Carries one product option with an activity object, amount and price strings, a tariff id and a
 * selection flag, built from JSON by parse via Gson. isSelect is public like the rest, and Gson
 * fills it only when the JSON has an isSelect key.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class ProductBean extends Entity<List<ProductBean>> {

    public ProductActivity activity;
    public String amount;
    /**
     * Prices and amount are Strings, so any comparison or sum needs explicit parsing.
     */
    public String curPrice;
    public String orgPrice;
    public String tariffId;
    public boolean isSelect;

    /**
     * Null or empty input returns null; malformed JSON throws JsonSyntaxException.
     */
    public static ProductBean parse(String entity) {
        return new Gson().fromJson(entity, ProductBean.class);
    }

    public ProductActivity getActivity() {
        return activity;
    }

    public void setActivity(ProductActivity activity) {
        this.activity = activity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public String getTariffId() {
        return tariffId;
    }

    public void setTariffId(String tariffId) {
        this.tariffId = tariffId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
