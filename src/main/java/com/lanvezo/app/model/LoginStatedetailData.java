/*
 * Holds one login state status string behind a plain getter and setter.
 */
package com.lanvezo.app.model;

public class LoginStatedetailData {

    public String loginStateStatus;

    public String getLoginStateStatus() {
        return loginStateStatus;
    }

    public void setLoginStateStatus(String loginStateStatus) {
        this.loginStateStatus = loginStateStatus;
    }
}
