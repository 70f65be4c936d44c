package com.lanvezo.app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image loading of the legacy screens, over Glide.
 */
public class ImageLoaderUtil {

    /** Loads a web image, kept in the memory and disk caches as usual. */
    public static void displayNetImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /** Loads an image that is kept on disk in full (poster and episode images seen again later). */
    public static void displayDiskImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
