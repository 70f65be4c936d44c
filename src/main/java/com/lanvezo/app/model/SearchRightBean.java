/*
 * Holds one element of SearchMarkBean.rightList: the same navigation fields as that parent plus
 * bgCover, each with a getter. It declares no parse method, and Gson builds it when parsing
 * SearchMarkBean.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class SearchRightBean implements Serializable {
    public String appletId;
    public String appletPath;
    public String bgCover;
    public boolean forceLogin;
    public String jumpId;
    public int jumpType;
    public String jumpUrl;
    public String title;
    public String titleId;

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public String getBgCover() {
        return bgCover;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public String getJumpId() {
        return jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }
}
