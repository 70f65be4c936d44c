/*
 * Holds two strings, status and tariffInfo, read through getters and null until filled.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class NewAdmuserCardInfo implements Serializable {
    public String status;
    public String tariffInfo;

    public String getStatus() {
        return status;
    }

    public String getTariffInfo() {
        return tariffInfo;
    }
}
