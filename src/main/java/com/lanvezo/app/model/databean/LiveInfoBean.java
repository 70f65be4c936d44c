/*
 * Holds a live-channel detail reply. parse uses Gson to fill the LiveInfo channel block, the
 * canSee flag, a list of CardInfo offers and a jumpId. LiveInfo is a static nested class, while
 * its QualitysBean and the CardInfo class are inner classes bound to an enclosing instance.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LiveInfoBean extends Entity<LiveInfoBean> {

    public LiveInfo liveChannelVo;
    /**
     * False when the key is absent.
     */
    public boolean canSee;
    public List<CardInfo> cardVoList;
    public String jumpId;

    public static LiveInfoBean parse(String result) {
        return new Gson().fromJson(result, LiveInfoBean.class);
    }

    public static class LiveInfo implements Serializable {

        public String shareName;
        public String shareIntro;
        public String shareAddress;
        public String share;
        public String weiBoCover;
        public String shareCover;
        public String bestvCode;
        public String id;
        public String channelName;
        public String bestvName;
        public String channelUrl;
        public String channelCode;
        public String imageUnClickUrl;
        public String imageClickUrl;
        public int displayOrder;
        public int type;
        public int status;
        public int equityId;
        public int vip;
        public int playBackVip;
        public String castScreen;
        public String channelPlaybackUrl;
        public List<QualitysBean> qualitys;

        /**
         * Unlike the outer LiveInfo, this class is non-static, so code outside it can create one
         * only from an existing LiveInfo, as in info.new QualitysBean().
         */
        public class QualitysBean implements Serializable {

            public String qualityName;
            public String qualityUrl;
            public String qualityShortName;
            public String bitrateType;
            public int purchased;
        }
    }

    /**
     * CardInfo is one element of cardVoList. Prices and the expiration time are kept as strings,
     * and payType is an int that defaults to 0.
     */
    public class CardInfo implements Serializable {

        public String id;
        public String title;
        public String orgPrice;
        public String curPrice;
        public String expirationTime;
        public String playerBubble;
        public String privilegeDescription;
        public String cardTemplate;
        public String cardLogo;
        public int payType;

    }
}
