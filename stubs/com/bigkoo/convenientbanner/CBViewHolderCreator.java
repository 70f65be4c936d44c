// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, app-side fork; not served by any registry): makes a page holder.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
