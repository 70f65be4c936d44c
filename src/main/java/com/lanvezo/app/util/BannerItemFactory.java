/*
 * Holder factory for the scene banner: MZBannerView calls createViewHolder for its pages, and each
 * call returns a new PublicBannerHolder.
 */
package com.lanvezo.app.util;

import app.course.PublicBannerHolder;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

public class BannerItemFactory implements MZHolderCreator<PublicBannerHolder> {
    public final SceneBannerCallback callback;

    public BannerItemFactory(SceneBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public PublicBannerHolder createViewHolder() {
        return new PublicBannerHolder();
    }
}
