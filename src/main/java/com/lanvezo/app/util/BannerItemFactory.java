package com.lanvezo.app.util;

import app.course.PublicBannerHolder;
import g.w0.a.b.a;

/**
 * Gives the banner a new PublicBannerHolder each time it asks for one.
 */
public class BannerItemFactory implements a<PublicBannerHolder> {
    public final SceneBannerCallback callback;

    public BannerItemFactory(SceneBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public PublicBannerHolder a() {
        return new PublicBannerHolder();
    }
}
