package com.lanvezo.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ad and poster images of the legacy search screen, over Glide.
 */
public class ImageFetcher {

    private final Context context;

    public ImageFetcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads url into the view; a gif plays as an animation. */
    public void load(String url, ImageView imageView, boolean gif) {
        if (imageView == null) {
            return;
        }
        if (gif) {
            Glide.with(imageView).asGif().load(url).into(imageView);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }
}
