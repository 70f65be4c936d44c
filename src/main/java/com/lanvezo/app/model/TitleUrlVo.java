/*
 * Pairs a titleId with a qualityUrl. The URL can be swapped through setQualityUrl, while titleId
 * has only a getter.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class TitleUrlVo implements Serializable {
    public String qualityUrl;
    public String titleId;

    public String getQualityUrl() {
        return qualityUrl;
    }

    public void setQualityUrl(String qualityUrl) {
        this.qualityUrl = qualityUrl;
    }

    public String getTitleId() {
        return titleId;
    }
}
