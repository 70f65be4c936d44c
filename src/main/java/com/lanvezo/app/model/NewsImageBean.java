/*
 * Holds a news image's cover, id and name, and exposes them to the banner loader through
 * BannerEntry.
 */
package com.lanvezo.app.model;

import com.geek.banner.loader.BannerEntry;

import java.io.Serializable;

public class NewsImageBean implements Serializable, BannerEntry<String> {
    public String cover;
    public String id;
    public String name;

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The banner shows the cover. */
    @Override
    public String getBannerPath() {
        return cover;
    }

    /**
     * The indicator text is the name; a null name is passed on unchanged.
     */
    @Override
    public String getIndicatorText() {
        return name;
    }
}
