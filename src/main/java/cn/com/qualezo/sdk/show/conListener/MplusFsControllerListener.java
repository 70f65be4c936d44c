/*
 * Events a full-screen controller reports to its wrapper, covering the fill result, display, the
 * landing page opening and closing, clicks and the end.
 */
package cn.com.qualezo.sdk.show.conListener;

/**
 * 类名：MplusFsControllerListener
 */
public interface MplusFsControllerListener {
	void onFsReceived();                //广告内容填充完成
	void onFsFailedToReceiveAd();       //广告内容填充失败
	void onDisplayFullScreenAd();       //广告展示
	void onStartFullScreenLandPage();   //打开落地页
	void onEndFullScreenLandpage();     //关闭落地页
	void onClickFullScreenAd();         //广告点击
	void onFinishFullScreenAd();        //广告结束
}
