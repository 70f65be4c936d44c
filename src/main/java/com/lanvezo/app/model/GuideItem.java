package com.lanvezo.app.model;

import java.io.Serializable;

/** One page of the launcher's guide: a drawable and its caption. */
public class GuideItem implements Serializable {
    public int imageRes;
    public String title;

    public GuideItem() {
    }

    public GuideItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }
}
