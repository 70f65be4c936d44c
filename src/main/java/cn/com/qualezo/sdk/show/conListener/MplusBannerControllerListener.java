/*
 * Callbacks a banner controller fires when the banner is touched, received and shown, or fails.
 */
package cn.com.qualezo.sdk.show.conListener;

/**
 * 类名：MplusBannerControllerListener
 */
public interface MplusBannerControllerListener {
    @Deprecated
    void onClickBanner();                   //统计点击数，访问广告点击地址
    void onBannerReceived();                //广告内容展示完成
    void onBannerFailedToReceiveAd();       //广告内容展示失败
}
