/*
 * Caches a channel's live and keyed playback query suffixes with its update time.
 */
package com.lanvezo.app.login;

import java.util.HashMap;

//频道直播与回放的查询串信息
public class BestvLiveInfo {
	long lastUpdateTime; //频道上次调用时间
	String liveQuerySuffix;
	HashMap<String, String> playbackQuerySuffix;
	
	/**
	 * Shares item's map rather than copying it.
	 */
	public void updateValue(BestvLiveInfo item) {
		this.lastUpdateTime = item.lastUpdateTime;
		this.liveQuerySuffix = item.liveQuerySuffix;
		this.playbackQuerySuffix = item.playbackQuerySuffix;
	}
}
