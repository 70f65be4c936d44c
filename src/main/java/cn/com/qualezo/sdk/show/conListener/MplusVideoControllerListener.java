/*
 * Callbacks for a video ad: receipt or failure of content with its close button view, playback
 * start and failure, a play-time tick, finish and click.
 */
package cn.com.qualezo.sdk.show.conListener;

import android.view.View;

/**
 * 类名：MplusVideoControllerListener
 */
public interface MplusVideoControllerListener {
    void onPlayVideoAd();                       //广告内容展开完毕
    void onVideoReceived(View closebtn);        //广告内容填充完成
    void onVideoFailedToReceiveAd(View closebtn);//广告内容填充失败
    void onPlayTimeTick(int playTime);          //视频播放计时回调
    void onFailedToPlayVideoAd();               //视频播放失败
    void onFinishVideo();                       //视频播放完毕
    void onClickVideo();                        //视频点击
}
