/*
 * A Serializable record of one programme in a channel schedule, holding times both as strings and
 * as long timestamps, plus its quality options. It has no methods.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播节目单
 */

public class LivePlayListBean implements Serializable {

    public String channelId;
    public String contentId;
    public String endTime;
    public String length;
    public boolean liveNow;
    public String playId;
    public String playUrl;
    public String startTime;
    public int liveId;
    public int status;
    public String title;
    public String type;
    public String titleId;
    public boolean isSelect;

    /**
     * timestamp, endTimeStamp and serverTimeStamp are longs that default to 0 when not set. This
     * class does no time arithmetic on them.
     */
    public long timestamp;
    public long endTimeStamp; //结束时间
    public long serverTimeStamp;
    public int liveStreamStatus;

    public  int lookBackStatus;


    public List<QualitysBean> qualitys;

    public static class QualitysBean  implements Serializable {

        public String qualityName;
        public String qualityUrl;
        public String qualityShortName;
        public String bitrateType;
        public int purchased;
        public int type;
        public int defaultPlay;
        public int defaultCaster;
        public String id;
    }
}
