package com.lanvezo.app.model.databean;

import java.io.Serializable;

/** A web tab of a detail page: its title and the page it loads. */
public class ContentTabBean implements Serializable {
    public String title;
    public String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
