package cn.com.qualezo.sdk.show.api;

import android.view.View;

/**
 * Events of a video (pre-roll) ad, as MplusVideo passes them on.
 */
public interface MplusVideoListener {
	void onReceiveVideoAd(View view);           //广告内容填充完成
	void onFailedToReceiveVideoAd(View view);   //广告内容填充失败
	void onPlayVideoAd();                       //开始播放
	void onFailedToPlayVideoAd();               //播放失败
	void onFinishVideo();                       //播放完毕
	void onClickVideo();                        //点击
	void onPlayTimeTick(int playTime);          //播放计时
}
