package com.lanvezo.app.fragments.home;

import com.lanvezo.app.view.BannerHolderView;
import com.bigkoo.convenientbanner.CBViewHolderCreator;

/** Makes the home banner's pages, each telling the fragment's listener when it is tapped. */
public class BannerHolderCreator implements CBViewHolderCreator<BannerHolderView> {

    private final BannerHolderView.OnBannerClickListener listener;

    public BannerHolderCreator(BannerHolderView.OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BannerHolderView createHolder() {
        return new BannerHolderView(listener);
    }
}
