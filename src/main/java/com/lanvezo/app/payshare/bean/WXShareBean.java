/*
 * Holds what a WeChat share needs as public fields, with plain getters and setters that store and
 * return values unchanged and check nothing, so unset fields stay null.
 */
package com.lanvezo.app.payshare.bean;

import android.graphics.Bitmap;
import java.io.Serializable;

public class WXShareBean implements Serializable {
    /**
     * The thumbnail is a decoded Bitmap rather than a path or URL, so the bean keeps the image's
     * pixels in memory for as long as it is referenced.
     */
    public Bitmap bitmap;
    public String description;
    public String path;
    public String pathId;
    public String title;
    public String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
