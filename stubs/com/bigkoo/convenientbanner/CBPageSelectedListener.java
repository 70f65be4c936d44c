// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, app-side fork; not served by any registry): hears which page became current.
package com.bigkoo.convenientbanner;

public interface CBPageSelectedListener {
    void onPageSelected(int position);
}
