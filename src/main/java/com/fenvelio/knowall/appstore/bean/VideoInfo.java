package com.fenvelio.knowall.appstore.bean;

import java.io.Serializable;

/** A video app of the store list: the app fields of SimpleAppInfo plus cover, downloads, size and intro. */
public class VideoInfo extends SimpleAppInfo implements Serializable {
    public String coverimg;
    public String downnum;
    public String id;
    public String introduction;
    public String size;

    public String getCoverimg() {
        return coverimg;
    }

    public String getDownnum() {
        return downnum;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSize() {
        return size;
    }

}
