package cn.evvitra.ad.inland.base.adapter;

/** The bidder that won or lost against an ad in a bidding round. */
public enum EvvitraBidderSource {
    ChuanShanJia,
    YouLiangHui,
    KuaiShou,
    Sigmob,
    Topon,
    Tanx,
    Pdd,
    Jd,
    BaiDu,
    OtherReason
}
