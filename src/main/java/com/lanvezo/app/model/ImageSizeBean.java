/*
 * Carries an image width and height as strings, parsed from JSON with Gson, with getters that fall
 * back to "1" when a value is missing.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public class ImageSizeBean {
    public String imageWidth;
    public String imageHeight;

    /**
     * Builds a new Gson on each call and throws JsonSyntaxException on malformed JSON; a key
     * absent from the JSON leaves its field null.
     */
    public static ImageSizeBean parse(String jsonString) {
        return new Gson().fromJson(jsonString, ImageSizeBean.class);
    }

    public String getImageHeight() {
        // TextUtils.isEmpty is true for null and for zero-length text, so JSON with only
        // imageWidth "640" yields getImageWidth "640" and getImageHeight "1".
        return TextUtils.isEmpty(imageHeight)?"1":imageHeight;
    }

    public String getImageWidth() {
        return TextUtils.isEmpty(imageWidth)?"1":imageWidth;
    }


    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }
}
