/*
 * Sync record for one watched item, with a numeric id, progress, episode, delete flag and time.
 */
package com.lanvezo.app.pluginhome.model.user.historyandfav;

/**同步最近看过的记录
 *  vid ：影片编码
 *watched ：观看进度，毫秒
 *num：已观看的集数；从1开始
 *deleted：删除标志[0-未删除，1-已删除]
 *time：记录操作时间
 **/
public class SyncHistory {
    public int vid;
    public long watched;
    public int num;
    public int deleted;
    public long time;

    /**
     * Prints the five fields as name=value pairs, e.g. SyncHistory{vid=7, watched=0, num=1,
     * deleted=0, time=0}.
     */
    @Override
    public String toString() {
        return "SyncHistory{" +
                "vid=" + vid +
                ", watched=" + watched +
                ", num=" + num +
                ", deleted=" + deleted +
                ", time=" + time +
                '}';
    }
}
