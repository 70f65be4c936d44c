/*
 * Describes one playable media item, and optionally a page of them, as plain mutable state. Every
 * field is public and each one also has a getter and setter that read or write that same field, so
 * code may mix direct field access with accessor calls and still see one value. The data field
 * holds more instances of this same class, so one object can act both as an item and as a
 * container of items, with the nested SkipListBean and QualitysBean types attached as lists. No
 * method validates, copies or derives anything; apart from two setters that widen an int to float,
 * each accessor only moves a value in or out.
 */
package com.jalletia.movi.model;

import com.lanvezo.app.model.MovititlePointBean;

import java.util.List;

/**
 * 播放的视频
 */

public class CurrentMediasBean {
    /**
     * Primitive fields like this one start at 0, false or 0.0 when nothing sets them, so a missing
     * value cannot be told apart from an explicit zero; only screen below starts with a different
     * value.
     */
    public int beginEpisode;
    /**
     * Counts such as this one and praiseCount are stored as text, so this class never parses them;
     * a caller doing arithmetic must convert the String and handle null or non-numeric content
     * itself.
     */
    public String collectedCount;
    public String contentCover;
    public String contentId;
    public String contentName;
    public String contentSubtitle;
    public String contentTitle;
    public int count;

    public int getBeginEpisode() {
        return beginEpisode;
    }

    public void setBeginEpisode(int beginEpisode) {
        this.beginEpisode = beginEpisode;
    }

    /**
     * These two accessors sit above the field they serve, which Java allows since declaration
     * order does not matter; JavaBeans introspection on isIs_vip_video/setIs_vip_video yields the
     * property name is_vip_video, matching the field.
     */
    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    public boolean is_vip_video;
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int currentPage;//频道页当前页
    /**
     * Typed as a list of this same class, so each child has its own data field and the structure
     * can nest to any depth; it stays null until something sets it, so iteration needs a null
     * check first.
     */
    public List<CurrentMediasBean> data;
    public int duration;
    public float endingTimePoint;
    public String episodeName;
    public int episodeNumber;
    public String grade;
    public String introductionLicenseNumber;
    public boolean isLive; //直播对象
    public boolean isFeedback;//1 开启反馈；其他不开启；
    public boolean canPraise;
    /**
     * An int, not a boolean, so setIsUpdatePlay stores any integer unchanged and a reader has to
     * test for specific values.
     */
    public int isUpdatePlay;
    public String lesson;
    public String mediaCover;
    public String mediaId;
    public String mediaName;
    public String mediaSubTitle;
    public String modelType; // 1普通课 2播册课
    public float openingTimePoint;
    public int page;
    public int playHistory;
    public String praiseCount;
    /**
     * Stored by reference and may be null or empty, in which case this bean carries no
     * QualitysBean entries at all.
     */
    public List<QualitysBean> qualitys;
    public String releaseLicenseNumber;
    public int resolutionHeight;
    public int resolutionWidth;
    public String sarftRecordNumber;
    public String schoolId;
    public String schoolName;
    /**
     * The only field in this class or its nested classes with an initializer, so a freshly built
     * bean reports 1 here until something overwrites it, while every other numeric field starts at
     * 0.
     */
    public int screen = 1; //（1横版，2竖版）
    public String seriesId;
    public String shareDesc;
    public String shareName;
    public String shareUrl;
    public long share_video_length;
    public List<SkipListBean> skipList;
    /**
     * Because an unset int is 0, a bean read before status is filled carries exactly the value the
     * trailing note singles out, so code checking status meets that case by default.
     */
    public int status; // 0：涉敏视频不可观看
    public String subjectId;
    public String titleCover;
    public String titleId;
    public List<KnowledgeBean> titleKnowLedge;
    /**
     * Holds items of a type from another package; the setter stores the caller's list itself, so
     * later changes to that list show through this bean.
     */
    public List<MovititlePointBean> titlePointList;
    public String titlePosition;
    public String unit;
    public String unitId;
    /**
     * Independent of canPraise: setting one flag never changes the other, and they are read
     * through isPraise() and isCanPraise() respectively.
     */
    public boolean isPraise;
    public boolean isChildrenSong;
    public int position;//播放跳转定位位置
    public boolean isCollected;//播放历史收藏
    public boolean  isSelected;//播放收藏


    /**
     * Returns the stored String unchanged, including null when it was never set.
     */
    public String getCollectedCount() {
        return collectedCount;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(String titlePosition) {
        this.titlePosition = titlePosition;
    }

    /**
     * The method isSelected() and the field isSelected share a name, which Java allows because
     * methods and fields live in separate namespaces; the same holds for isCollected, isPraise,
     * isChildrenSong, isLive and isFeedback.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, not isSelected, so the plain assignment below reaches the
     * field without a this qualifier; giving the parameter the field's name would turn this line
     * into a self-assignment.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCollectedCount(String collectedCount) {
        this.collectedCount = collectedCount;
    }


    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public void setTitlePointList(List<MovititlePointBean> titlePointList) {
        this.titlePointList = titlePointList;
    }

    public List<MovititlePointBean> getTitlePointList() {
        return titlePointList;
    }

    /**
     * Under JavaBeans introspection this pair, like setPraise/isPraise and setSelected/isSelected,
     * yields a property without the is prefix (childrenSong), while the field keeps it
     * (isChildrenSong); a mapper that reads fields and one that reads accessors therefore use
     * different key names.
     */
    public boolean isChildrenSong() {
        return isChildrenSong;
    }

    public void setChildrenSong(boolean childrenSong) {
        isChildrenSong = childrenSong;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isPraise() {

        return isPraise;
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public boolean isCanPraise() {

        return canPraise;
    }

    /**
     * Kept as text like collectedCount, so any numeric change has to be made by the caller by
     * parsing and re-writing the String.
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseCount() {

        return praiseCount;
    }

    public void setIsUpdatePlay(int isUpdatePlay) {
        this.isUpdatePlay = isUpdatePlay;
    }

    public int getIsUpdatePlay() {

        return isUpdatePlay;
    }


    /**
     * A skip entry with integer start and end values plus type and access fields; the Javadoc
     * shows sample values. As a static nested class it can be created without any outer
     * CurrentMediasBean, and nothing here checks that the start is not after the end.
     */
    public static class SkipListBean {
        /**
         * skipTitleEndSeconds : 0
         * skipTitleStartSeconds : 0
         * skipType : 2
         */

        public int skipTitleEndSeconds;
        public int skipTitleStartSeconds;
        /**
         * Held as a String even though the sample above shows a number, so comparisons have to be
         * made against text such as "2".
         */
        public String skipType;
        public String needVipType;
        public int purchased;

        public String getNeedVipType() {
            return needVipType;
        }

        public void setNeedVipType(String needVipType) {
            this.needVipType = needVipType;
        }

        public int getPurchased() {
            return purchased;
        }

        public void setPurchased(int purchased) {
            this.purchased = purchased;
        }

        public int getSkipTitleEndSeconds() {
            return skipTitleEndSeconds;
        }

        public void setSkipTitleEndSeconds(int skipTitleEndSeconds) {
            this.skipTitleEndSeconds = skipTitleEndSeconds;
        }

        public int getSkipTitleStartSeconds() {
            return skipTitleStartSeconds;
        }

        public void setSkipTitleStartSeconds(int skipTitleStartSeconds) {
            this.skipTitleStartSeconds = skipTitleStartSeconds;
        }

        public String getSkipType() {
            return skipType;
        }

        public void setSkipType(String skipType) {
            this.skipType = skipType;
        }
    }

    /**
     * One stream variant of an item: URLs and names, resolution, access fields and live-stream
     * details all share this static nested type, and any field the source does not fill keeps its
     * default of null, 0 or false. As in the outer class, each field has a plain getter and
     * setter.
     */
    public static class QualitysBean {
        public String bandWidth;
        public String bestvCode;
        public String bitrateType;
        public String channelId;
        public String channelName;
        /**
         * defaultCaster and defaultPlay are ints rather than booleans, so nothing here limits them
         * to 0 and 1 or ensures that only one entry in a list is marked.
         */
        public int defaultCaster;
        public int defaultPlay;
        public String flowId;
        public String id;
        public long liveDuration;
        public String liveId;
        public String liveRoom;
        public String liveRoomId;
        public String liveTitle;
        public String live_scene;
        public boolean needVip; //0：不需要VIP权益，1：需要VIP权益
        public String needVipType;
        public String originalUrl;
        public String playTab;
        /**
         * Unlike needVip above, which is a boolean, this access field is an int, so the two are
         * read with different checks.
         */
        public int purchased; // 用户是否购买 0/1：未购买/已购买
        public String qualityName;
        public String qualityShortName;
        public String qualityUrl;
        /**
         * Per-variant resolution, separate from resolutionWidth and resolutionHeight on the outer
         * bean; no code here keeps the two sets consistent.
         */
        public int resolutionX;
        public int resolutionY;
        public String streamName; // flv op问价
        public String titleId;
        /**
         * Toggled through setSelect; nothing clears isSelect on sibling entries, so keeping a
         * single selected variant in a qualitys list is left to the caller.
         */
        public boolean isSelect;
        public String play_module;

        public String getPlay_module() {
            return play_module;
        }

        public void setPlay_module(String play_module) {
            this.play_module = play_module;
        }

        public String getPlayTab() {
            return playTab;
        }

        public void setPlayTab(String playTab) {
            this.playTab = playTab;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isNeedVip() {
            return needVip;
        }

        public void setNeedVip(boolean needVip) {
            this.needVip = needVip;
        }

        public String getNeedVipType() {
            return needVipType;
        }

        public void setNeedVipType(String needVipType) {
            this.needVipType = needVipType;
        }

        public int getPurchased() {
            return purchased;
        }

        public void setPurchased(int purchased) {
            this.purchased = purchased;
        }

        public int getResolutionX() {
            return resolutionX;
        }

        public void setResolutionX(int resolutionX) {
            this.resolutionX = resolutionX;
        }

        public int getResolutionY() {
            return resolutionY;
        }

        public void setResolutionY(int resolutionY) {
            this.resolutionY = resolutionY;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String getStreamName() {
            return streamName;
        }

        public void setStreamName(String streamName) {
            this.streamName = streamName;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getLiveRoom() {
            return liveRoom;
        }

        public void setLiveRoom(String liveRoom) {
            this.liveRoom = liveRoom;
        }

        public long getLiveDuration() {
            return liveDuration;
        }

        public void setLiveDuration(long liveDuration) {
            this.liveDuration = liveDuration;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public void setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public String getBandWidth() {
            return bandWidth;
        }

        public void setBandWidth(String bandWidth) {
            this.bandWidth = bandWidth;
        }

        public String getBestvCode() {
            return bestvCode;
        }

        public void setBestvCode(String bestvCode) {
            this.bestvCode = bestvCode;
        }

        public String getBitrateType() {
            return bitrateType;
        }

        public void setBitrateType(String bitrateType) {
            this.bitrateType = bitrateType;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getDefaultCaster() {
            return defaultCaster;
        }

        public void setDefaultCaster(int defaultCaster) {
            this.defaultCaster = defaultCaster;
        }

        public int getDefaultPlay() {
            return defaultPlay;
        }

        public void setDefaultPlay(int defaultPlay) {
            this.defaultPlay = defaultPlay;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLive_scene() {
            return live_scene;
        }

        public void setLive_scene(String live_scene) {
            this.live_scene = live_scene;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public String getQualityName() {
            return qualityName;
        }

        public void setQualityName(String qualityName) {
            this.qualityName = qualityName;
        }

        public String getQualityShortName() {
            return qualityShortName;
        }

        public void setQualityShortName(String qualityShortName) {
            this.qualityShortName = qualityShortName;
        }

        public String getQualityUrl() {
            return qualityUrl;
        }

        public void setQualityUrl(String qualityUrl) {
            this.qualityUrl = qualityUrl;
        }
    }

    /**
     * duration is an int while share_video_length is a long and the time points are floats; no
     * accessor here converts between these types.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public String getTitleCover() {
        return titleCover;
    }

    public void setTitleCover(String titleCover) {
        this.titleCover = titleCover;
    }

    public String getIntroductionLicenseNumber() {
        return introductionLicenseNumber;
    }

    public void setIntroductionLicenseNumber(String introductionLicenseNumber) {
        this.introductionLicenseNumber = introductionLicenseNumber;
    }

    public String getReleaseLicenseNumber() {
        return releaseLicenseNumber;
    }

    public void setReleaseLicenseNumber(String releaseLicenseNumber) {
        this.releaseLicenseNumber = releaseLicenseNumber;
    }

    public String getSarftRecordNumber() {
        return sarftRecordNumber;
    }

    public void setSarftRecordNumber(String sarftRecordNumber) {
        this.sarftRecordNumber = sarftRecordNumber;
    }

    /**
     * Returns 1 for a bean whose screen was never set, because of the field initializer.
     */
    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public boolean isFeedback() {
        return isFeedback;
    }

    public void setFeedback(boolean feedback) {
        isFeedback = feedback;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public float getEndingTimePoint() {
        return endingTimePoint;
    }

    /**
     * Takes an int that Java widens to float, so 12 is stored as 12.0; a fractional value such as
     * 12.5 can only be stored by assigning the public field, since this setter's parameter cannot
     * carry it.
     */
    public void setEndingTimePoint(int endingTimePoint) {
        this.endingTimePoint = endingTimePoint;
    }

    public float getOpeningTimePoint() {
        return openingTimePoint;
    }

    /**
     * Same int-to-float widening as setEndingTimePoint, applied to the opening point.
     */
    public void setOpeningTimePoint(int openingTimePoint) {
        this.openingTimePoint = openingTimePoint;
    }

    public long getShare_video_length() {
        return share_video_length;
    }

    public void setShare_video_length(long share_video_length) {
        this.share_video_length = share_video_length;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible through this bean and to anyone else holding it.
     */
    public List<CurrentMediasBean> getData() {
        return data;
    }

    public void setData(List<CurrentMediasBean> data) {
        this.data = data;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getMediaCover() {
        return mediaCover;
    }

    public void setMediaCover(String mediaCover) {
        this.mediaCover = mediaCover;
    }

    public int getPlayHistory() {
        return playHistory;
    }

    public void setPlayHistory(int playHistory) {
        this.playHistory = playHistory;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaSubTitle() {
        return mediaSubTitle;
    }

    public void setMediaSubTitle(String mediaSubTitle) {
        this.mediaSubTitle = mediaSubTitle;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * May return null when no skip entries were set; the list comes back as stored, not copied.
     */
    public List<SkipListBean> getSkipList() {
        return skipList;
    }

    public void setSkipList(List<SkipListBean> skipList) {
        this.skipList = skipList;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public List<KnowledgeBean> getTitleKnowLedge() {
        return titleKnowLedge;
    }

    public void setTitleKnowLedge(List<KnowledgeBean> titleKnowLedge) {
        this.titleKnowLedge = titleKnowLedge;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }


    /**
     * As with getData, the returned list is the stored instance, may be null, and is shared with
     * every other holder.
     */
    public List<QualitysBean> getQualitys() {
        return qualitys;
    }

    public void setQualitys(List<QualitysBean> qualitys) {
        this.qualitys = qualitys;
    }
}
