/*
 * A Serializable record of one live channel with its quality options, and no methods. Gson fills
 * it as a list element when LiveTvBean is parsed.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;
import java.util.List;

public class LiveChannelListBean implements Serializable {

    public String id;

    public String channelId;

    public String bestvCode;

    public String channelCode;

    public String channelName;

    public String channelUrl;

    public String imageUnClickUrl;

    public String imageClickUrl;

    public int displayOrder;

    public int type;

    public int status;

    public int vip;

    public int playBackVip;

    public boolean isSelect;

    public List<QualitysBean> qualitys;

    /**
     * Static nested and Serializable, like the outer class, so a channel and its qualitys entries
     * can be serialized together.
     */
    public static class QualitysBean  implements Serializable {

        public String qualityName;
        public String qualityUrl;
        public String qualityShortName;
        public String bitrateType;
        public int purchased;
    }
}
