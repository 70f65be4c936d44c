/*
 * Sync record for one bookmark: vid, time and a deleted flag.
 */
package com.lanvezo.app.pluginplayer.model.historyandfav;

/**
 * 同步收藏数据bean.
 */
public class SyncBookMark {

    public String vid;
    public long time;
    public int deleted;

}
