/*
 * Holds a top-level status string and a nested DataBean with loginStateStatus. getData returns
 * null when data is absent, so check it before reading the nested value.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class LoginStatedetailBean implements Serializable {
    public DataBean data;
    public String status;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {
        public String loginStateStatus;

        public String getLoginStateStatus() {
            return loginStateStatus;
        }
    }
}
