/*
 * Carries a pay status string and an int pay type with plain getters and setters. Unset fields
 * read as null and 0.
 */
package com.lanvezo.app.pay;

public class BuswxBean {
    public String wxpaystaus;
    public int paytype;

    public int getPaytype() {
        return paytype;
    }

    public String getWxpaystaus() {
        return wxpaystaus;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setWxpaystaus(String wxpaystaus) {
        this.wxpaystaus = wxpaystaus;
    }
}
