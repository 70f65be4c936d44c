/*
 * Serializable playback callbacks: start, failure and finish, plus timing ticks across all pods
 * with the current index and ticks for one material.
 */
package cn.com.qualezo.sdk.show.conListener;

import cn.com.qualezo.sdk.base.entity.MMaterial;

import java.io.Serializable;

/**
 * 类名：MplusVideoLaunchListener
 */
public interface MplusVideoLaunchListener extends Serializable {
	void videoPlay(); //广告内容播放
	void videoFailedToPlay(); //广告内容播放错误
	void videoFinish(); //广告播放完毕
	void onAllPodsPlayTimeTick(long playTime, int currIndex); //所有pod单个pod内容播放计时
	void onPlayVastTimeTick(int playTime, MMaterial currMaterial); //单个material计时播放内容
}
