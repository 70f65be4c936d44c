// Stand-in for the geek banner library (com.geek.banner, not served by any registry): makes and binds page views.
package com.geek.banner.loader;

import android.content.Context;
import android.view.View;

public interface BannerLoader<T, V extends View> {
    void bindView(Context context, BannerEntry entry, int position, V view);

    V createView(Context context, int position);
}
