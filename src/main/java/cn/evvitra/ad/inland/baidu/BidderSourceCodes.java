/*
 * Maps a bidder source to a fixed integer code. The nine named sources get 1 through 9 in switch
 * order, and null or any other source falls back to 10.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;

/**
 * 竞价方来源编码
 */
public final class BidderSourceCodes {
    public static int toCode(EvvitraBidderSource bidder) {
        // Null is checked before the switch because switching on a null enum would throw a
        // NullPointerException.
        if (bidder == null) return 10;
        switch (bidder) {
            case ChuanShanJia:
                return 1;
            case YouLiangHui:
                return 2;
            case KuaiShou:
                return 3;
            case Sigmob:
                return 4;
            case Topon:
                return 5;
            case Tanx:
                return 6;
            case Pdd:
                return 7;
            case Jd:
                return 8;
            case BaiDu:
                return 9;
            default:
                return 10;
        }
    }
}
