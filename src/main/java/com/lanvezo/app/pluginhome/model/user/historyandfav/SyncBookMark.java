package com.lanvezo.app.pluginhome.model.user.historyandfav;

/**同步收藏记录响应
 *  vid ：影片编码
 *deleted ：删除标志位[0-未删除，1-删除]
 *time：收藏记录操作时间，秒
 **/
public class SyncBookMark {
    /**
     * vid is a String here, while SyncHistory uses an int.
     */
    public String vid;
    public int deleted;
    public long time;
}
