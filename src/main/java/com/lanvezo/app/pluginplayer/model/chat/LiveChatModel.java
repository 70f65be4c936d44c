/*
 * Parameters for playing a live video with chat, carried in data alongside whatever CommonModel
 * supplies.
 */
package com.lanvezo.app.pluginplayer.model.chat;

import bestv.commonlibs.model.CommonModel;

/**
 * 视频直播播放 参数
 */
public class LiveChatModel extends CommonModel {
    public DataBean data;
    /**
     * Every field starts with a default, so an unset value reads as an empty string, "0" for both
     * time strings, -1 for live_enabled or 0 for is_rec.
     */
    public static class DataBean{
        //视频标题
        public String title = "";
        //二级播放流地址
        public String  playurl = "";
        //房间号
        public String  room_id = "";
        //当前频道id
        public String  tid = "";
        //视频id
        public String  trailer_id = "";
        //开始时间
        public String tv_start_time = "0";
        //结束时间
        public String tv_end_time = "0";
        //直播开启状态
        public int live_enabled = -1;
        //比赛id
        public String match_id = "";
        //比赛类型
        public String match_type = "";
        public int is_rec = 0;
        //gid
        public String gid = "";
    }
}
