package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;

public class ImageDimensionBean extends Entity<ImageDimensionBean> {
    public int height;
    public int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static ImageDimensionBean parse(String json) {
        return new Gson().fromJson(json, ImageDimensionBean.class);
    }
}
