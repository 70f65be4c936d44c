/*
 * Describes one video item: ids for the item, its album, IP and title, poster and cover URLs with
 * their sizes, play URLs, counts, colours and text labels. It also holds playback and selection
 * state that callers change through setters. Items can nest through dt, a list of the same type.
 * The class is a plain holder in which no method does more than read or write one field, so every
 * rule about values lives with the callers.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;
import java.util.List;

public class SpotBean implements Serializable {
    public boolean albumFocus;
    public String albumId;
    public String albumName;
    public String algoId;
    public String bgCover;
    public String bitrateType;
    /**
     * collect's setter sits with the early accessors and its getter isCollect further down; both
     * touch this one field.
     */
    public boolean collect;
    /**
     * Count fields default to 0, and their setters store whatever they are given; nothing here
     * keeps them non-negative or in step with collect and praise.
     */
    public int collectCount;
    public int commentCount;
    public String commentId;
    public int contentType;
    public String cornerMarkName;
    public int count;
    public String createDate;
    public String downloadQualityUrl;
    /**
     * Nested items of this same type; code walking dt must stop at a null or empty list, since
     * nothing limits the depth.
     */
    public List<SpotBean> dt;
    /**
     * duration is an int and playDuration a double; mixing them in arithmetic widens duration to
     * double.
     */
    public int duration;
    /**
     * Both timestamps are strings, so any arithmetic needs parsing first; only startTimestamp has
     * a setter.
     */
    public String endTimestamp;
    public String episodeDescription;
    public boolean evvitraAd;
    public boolean focus;
    public boolean hasVideoUrl;
    /**
     * width and height are ints defaulting to 0, like the landscape, portrait and resolution
     * sizes; 1920 / 1080 in int arithmetic gives 1, so cast to float first and check for 0.
     */
    public int height;
    public String id;
    public String ipCover;
    public String ipId;
    public String ipTitle;
    public String jumpCover;
    public String jumpId;
    public String jumpTitle;
    /**
     * Landscape and portrait posters each have a URL string and their own int width and height,
     * separate from width and height.
     */
    public String landscapePost;
    public int landscapePostHeight;
    public int landscapePostWidth;
    /**
     * Colour fields such as leftBgColour and nameColor are plain strings; nothing here checks
     * their format.
     */
    public String leftBgColour;
    public String materialId;
    public String nameColor;
    public int pageNum;
    /**
     * pause, playing and playFinish are three separate flags, each false by default; the setters
     * do not touch one another, so setting one leaves the others as they were.
     */
    public boolean pause;
    public String pgcTaskName;
    public String pgcTaskUrl;
    public String pgcUserId;
    /**
     * A double, so fractional values such as 12.7 survive; SpotUploadBean keeps playDuration as an
     * int.
     */
    public double playDuration;
    public boolean playFinish;
    public boolean playing;
    public String portraitPost;
    public int portraitPostHeight;
    public int portraitPostWidth;
    public boolean praise;
    public int praiseCount;
    /**
     * progress is an int, and its setter stores it with no range check.
     */
    public int progress;
    public String qualityUrl;
    /**
     * relatedCard has its getter here and its setter near the end of the class.
     */
    public boolean relatedCard;
    public String requestId;
    public String rightBgColour;
    /**
     * select and showTip default to false and are set in place, so every holder of this same
     * object sees the change.
     */
    public boolean select;
    public boolean showTip;
    public String source;
    public String startTimestamp;
    public String subTags;
    public String time;
    public String title;
    public String titleAppId;
    public String titleId;
    public String topName;
    public String topNameColor;
    public String topRightBgColour;
    public String topleftBgColour;
    public int trySeeTime;
    public String verifyUrl;
    /**
     * vipTitle is an int, not a boolean, and defaults to 0.
     */
    public int vipTitle;
    public int width;

    public boolean isAlbumFocus() {
        return albumFocus;
    }

    public void setAlbumFocus(boolean albumFocus) {
        this.albumFocus = albumFocus;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlgoId() {
        return algoId;
    }

    public String getBgCover() {
        return bgCover;
    }

    public String getBitrateType() {
        return bitrateType;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * commentId can be replaced through its setter, unlike the other ids here.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDownloadQualityUrl() {
        return downloadQualityUrl;
    }

    /**
     * downloadQualityUrl is the only play URL with a setter; qualityUrl and downloadCdnUrl are
     * read-only through accessors.
     */
    public void setDownloadQualityUrl(String downloadQualityUrl) {
        this.downloadQualityUrl = downloadQualityUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public boolean isEvvitraAd() {
        return evvitraAd;
    }

    public void setEvvitraAd(boolean evvitraAd) {
        this.evvitraAd = evvitraAd;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isHasVideoUrl() {
        return hasVideoUrl;
    }

    public void setHasVideoUrl(boolean hasVideoUrl) {
        this.hasVideoUrl = hasVideoUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIpCover() {
        return ipCover;
    }

    public String getIpId() {
        return ipId;
    }

    public String getIpTitle() {
        return ipTitle;
    }

    public String getJumpCover() {
        return jumpCover;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public int getLandscapePostHeight() {
        return landscapePostHeight;
    }

    public int getLandscapePostWidth() {
        return landscapePostWidth;
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getNameColor() {
        return nameColor;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public String getPgcTaskName() {
        return pgcTaskName;
    }

    public String getPgcTaskUrl() {
        return pgcTaskUrl;
    }

    public String getPgcUserId() {
        return pgcUserId;
    }

    public double getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(double playDuration) {
        this.playDuration = playDuration;
    }

    public boolean isPlayFinish() {
        return playFinish;
    }

    public void setPlayFinish(boolean playFinish) {
        this.playFinish = playFinish;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public int getPortraitPostHeight() {
        return portraitPostHeight;
    }

    public int getPortraitPostWidth() {
        return portraitPostWidth;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public boolean isRelatedCard() {
        return relatedCard;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public String getSource() {
        return source;
    }

    /**
     * setSource and setTime store any string as given, replacing the earlier value.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getSubTags() {
        return subTags;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAppId() {
        return titleAppId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTopName() {
        return topName;
    }

    public String getTopNameColor() {
        return topNameColor;
    }

    public String getTopRightBgColour() {
        return topRightBgColour;
    }

    public String getTopleftBgColour() {
        return topleftBgColour;
    }

    public int getTrySeeTime() {
        return trySeeTime;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public int getVipTitle() {
        return vipTitle;
    }

    public int getWidth() {
        return width;
    }

    // Fields read by the short-video player and the detail screens.
    public String downloadCdnUrl;
    /**
     * A long, so sizes above 2147483647 fit, which an int could not hold.
     */
    public long fileSize;
    public int freeCache;
    public int jumpType;
    public String pgcStatement;
    public int resolutionHeight;
    public int resolutionWidth;
    public int screen;
    /**
     * shareCount has only a getter, unlike praiseCount and collectCount, which also have setters.
     */
    public int shareCount;
    public String titleRecordNumber;
    public boolean besTv;
    /**
     * besTv, dlnaMode and jump default to false; their getters and setters follow below.
     */
    public boolean dlnaMode;
    public boolean jump;

    public String getDownloadCdnUrl() {
        return downloadCdnUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** 0: no download; 1: free download; 2: VIP download; 3: free for VIP titles. */
    public int getFreeCache() {
        return freeCache;
    }

    /**
     * Stores any int; nothing keeps it within the codes listed on the getter.
     */
    public void setFreeCache(int freeCache) {
        this.freeCache = freeCache;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getPgcStatement() {
        return pgcStatement;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    /** 1 when the video may be cast to a screen. */
    public int getScreen() {
        return screen;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getTitleRecordNumber() {
        return titleRecordNumber;
    }

    public boolean isBesTv() {
        return besTv;
    }

    public void setBesTv(boolean besTv) {
        this.besTv = besTv;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Setter for commentCount, whose getter appears with the other accessors above.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isDlnaMode() {
        return dlnaMode;
    }

    public void setDlnaMode(boolean dlnaMode) {
        this.dlnaMode = dlnaMode;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public void setRelatedCard(boolean relatedCard) {
        this.relatedCard = relatedCard;
    }

    /**
     * The only timestamp with a setter; it takes any string without checking its format.
     */
    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
