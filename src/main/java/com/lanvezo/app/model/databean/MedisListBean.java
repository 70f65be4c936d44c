/*
 * Holds one media item with its tag colours, episode data, skip points and quality options. As a
 * BannerEntry it hands itself to the banner library. It has no parse method of its own.
 */
package com.lanvezo.app.model.databean;

import com.geek.banner.loader.BannerEntry;

import java.util.List;

public class MedisListBean implements BannerEntry {

    public boolean collection;
    public String tagName;
    public String tagColorStart;
    public String tagColorEnd;
    public String tagTitleColor;
    public String mediaId;
    public String mediaName;
    public String mediaSubTitle;
    public String mediaType;
    public String mediaCover;
    public String mediaUrl;
    public int duration;
    public int playHistory;
    public int collected;

    public String episodeName;
    public int episodeNumber;
    public int purchased;
    public String needVipType;
    public String fileSize;
    public int enableFeedback;  //是否允许反馈

    public String positiveContentId;
    public String positiveTitle;
    public String positiveMediaUrl;

    // 短视频 播放量
    public String numberOfPlays;
    // 季名称
    public String seasonName;

    public List<SkipListBean> skipList;
    public List<QualitysBean> qualitys;

    public String vipPrice; // vip 价格

    /**
     * Returns null, so this entry supplies no indicator text.
     */
    @Override
    public String getIndicatorText() {
        return null;
    }

    /**
     * Returns the bean itself, so the banner loader receives every field rather than just a path.
     */
    @Override
    public MedisListBean getBannerPath() {
        return this;
    }

    /**
     * Static nested, so an instance can be created without an enclosing MedisListBean.
     */
    public static class SkipListBean{
        public String  skipType;
        public int     skipTitleEndSeconds; //	开头结束点
        public int     skipTitleStartSeconds; //片尾开始点
        public int     purchased;
        public String  needVipType;
    }

    public static class QualitysBean{

        public String qualityName;
        public String qualityUrl;
        public String qualityShortName;
        public int purchased;
        public String needVipType;
    }
}
