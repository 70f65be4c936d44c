/*
 * Holds an account's balance and an activity flag. The parse method fills both from JSON with
 * Gson, which matches each JSON key to the public field of the same name.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class AccountBean extends Entity<AccountBean> {
    //账户余额
    public String amount;
    //是否有活动
    public boolean hasActivity;

    public String getAmount() {
        return amount;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public static AccountBean parse(String object) {
        return new Gson().fromJson(object, AccountBean.class);
    }
}
