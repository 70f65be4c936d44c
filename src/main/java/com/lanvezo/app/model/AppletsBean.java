package com.lanvezo.app.model;

import java.io.Serializable;

public class AppletsBean implements Serializable {
    public String appletId;
    public String appletPath;
    public int type;

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public int getType() {
        return type;
    }
}
