package com.lanvezo.app.model;

import java.io.Serializable;

public class AdultHomeipVo implements Serializable {
    public String id;
    public String intro;
    public String profileUrl;
    public String title;
    public String workCount;

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkCount() {
        return workCount;
    }
}
