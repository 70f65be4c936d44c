package cn.com.qualezo.sdk.show.listener;

import cn.com.qualezo.sdk.base.entity.MAdPod;

/**
 * 播放队列改变监听
 */
public interface MplusAdPlayQueueListener {

	/**
	 * 下一条播放列表
	 */
	void playNext(MAdPod adPod);

}
