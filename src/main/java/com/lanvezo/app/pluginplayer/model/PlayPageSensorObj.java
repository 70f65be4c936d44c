package com.lanvezo.app.pluginplayer.model;

import java.io.Serializable;

/**
 * 播放页神策数据对象
 */

public class PlayPageSensorObj implements Serializable {
    public String $ip; //用户ip
    public String $time; //播放时间戳

    //直播
    public String liveType; //直播：live
    public String liveTag; //直播上级栏目名
    public String liveName; //直播栏目

    //点播
    public boolean isCharge = false; //是否为付费
    public String chargeType; //chargeability
    public String videoType; //	vod
    public String videoTag; //	上级栏目名
    public String videoName; //	节目名


}
