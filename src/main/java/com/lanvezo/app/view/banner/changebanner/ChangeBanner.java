package com.lanvezo.app.view.banner.changebanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

/**
 * The youth banner with the two settings the popular banner uses under its own names: whether it
 * turns by itself, and the width of the neighbouring pages that peek in at both sides.
 */
public class ChangeBanner<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {

    public ChangeBanner(Context context) {
        super(context);
    }

    public ChangeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChangeBanner<T, BA> setAutoLoop(boolean autoLoop) {
        isAutoLoop(autoLoop);
        return this;
    }

    /**
     * @param sideWidth  how much of each neighbouring page shows, in dp
     * @param pageMargin gap between pages, in dp
     */
    public ChangeBanner<T, BA> setPageSpacing(int sideWidth, int pageMargin) {
        setBannerGalleryEffect(sideWidth, sideWidth, pageMargin);
        return this;
    }
}
