/*
 * Each getBitmapUtils call makes a new helper bound to one context and placeholder. display shows
 * the placeholder right away for a missing URL. Otherwise it gives Glide the placeholder for both
 * the loading and the failed state.
 */
package com.fenvelio.knowall.appstore.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads list images with Glide, showing the given placeholder while loading or on failure. */
public class BitmapHelp {
    private final Context context;
    private final int placeholder;

    private BitmapHelp(Context context, int placeholder) {
        this.context = context;
        this.placeholder = placeholder;
    }

    public static BitmapHelp getBitmapUtils(Context context, int placeholder) {
        return new BitmapHelp(context, placeholder);
    }

    public void display(ImageView view, String url) {
        // A null view is ignored rather than passed to Glide.
        if (view == null) return;
        // An empty URL never reaches Glide. The image is set directly.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
