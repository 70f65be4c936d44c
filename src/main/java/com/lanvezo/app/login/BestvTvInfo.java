/*
 * Caches a channel's live and playback URLs, each with a unicom variant, plus its update time and
 * overstep count.
 */
package com.lanvezo.app.login;

import java.util.HashMap;

/**
 * 保存频道信息
 * 包含直播地址和回放地址.
 *
 */

public class BestvTvInfo {
	long lastUpdateTime; //频道上次调用时间
	
	String liveUrl;
	String liveUrl_unicom;
	
	int overstep; //该频道的超限次数
	
	HashMap<String, String> playbackUrls;
	HashMap<String, String> playbackUrls_unicom;
	
	/**
	 * The overstep count is not copied.
	 */
	public void updateValue(BestvTvInfo item) {
		this.lastUpdateTime = item.lastUpdateTime;
		this.liveUrl = item.liveUrl;
		this.liveUrl_unicom = item.liveUrl_unicom;
		this.playbackUrls = item.playbackUrls;
		this.playbackUrls_unicom = item.playbackUrls_unicom;
	}
}
