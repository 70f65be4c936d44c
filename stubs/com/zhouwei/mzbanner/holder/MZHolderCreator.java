// Stand-in for MZBannerView (com.github.pinguo-zhouwei, JitPack only, not served by any registry): makes page holders.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
