/*
 * Sync record for one history entry: int vid, watched, time, deleted, num.
 */
package com.lanvezo.app.pluginplayer.model.historyandfav;

/**
 * 同步播放历史数据的bean
 */
public class SyncHistory {

    public int vid;
    public long watched;
    public long time;
    public int deleted;
    public int num;

}
