// Stand-in for the geek banner library (com.geek.banner, not served by any registry): one banner item.
package com.geek.banner.loader;

public interface BannerEntry<T> {
    /** What the page shows (an image path, or the item itself). */
    T getBannerPath();

    /** Text for a text indicator, or null. */
    String getIndicatorText();
}
