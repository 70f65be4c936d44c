/*
 * Serializable home page content: a banner list, a block list and news lists keyed by a string,
 * each with a getter and setter.
 */
package com.lanvezo.app.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Home implements Serializable {
    public List<HomeBanner> banners;
    public List<HomeBlock> blocks;
    public Map<String,List<HomeNews>> newsMap;

    public List<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }

    public List<HomeBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<HomeBlock> blocks) {
        this.blocks = blocks;
    }

    /**
     * Hands back the stored map itself, so changes by the caller show up here.
     */
    public Map<String,List<HomeNews>> getNewsMap() {
        return newsMap;
    }

    public void setNewsMap(Map<String,List<HomeNews>> newsMap) {
        this.newsMap = newsMap;
    }
}
