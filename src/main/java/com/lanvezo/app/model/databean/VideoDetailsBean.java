/*
 * Holds the detail record of one video title, which parse builds from a JSON string through Gson,
 * with nested season entries, tab lists and card info carried as lists. Gson matches JSON keys to
 * the field names exactly as written, so is_vip_video and the mixed-case names must match the
 * incoming keys. All fields are public and a few also have getters and setters. Both routes read
 * and write the same field, so a change made through either one is seen by the other.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsBean extends Entity<VideoDetailsBean> {
    public String contentCover;
    /**
     * Starts as an empty string. Gson builds the object through the implicit no-argument
     * constructor, so the field stays empty when the JSON has no contentId key, but an explicit
     * JSON null replaces it with null.
     */
    public String contentId = "";
    public String contentIntro;
    public String contentDetail;
    public String contentType;
    public int seasonNumber;
    public int isTeleplay;
    public String contentTitle;
    public String landscapePost;// 大图地址
    public String xFactor;
    public String seriesName = "";
    public String seriesId;
    public List<SeasonBean> season;
    public VidedetailsHomeAreaItem homeAreaItem;
    public String homeAreaId;
    public int titleNumber;
    public boolean isShowVideoClips;
    public int videoClipsNumber;
    public int isVideoClips;
    public String videoClipsDownLoadUrl;
    public boolean isCollected;
    public int status;// 更新状态
    public String updateDetail;// 更新详情
    public boolean is_vip_video;
    public boolean isHiddenWatch;
    public String mode;//竖屏横屏
    public int isUpdatePlay;
    public String[] cardIdList;
    public String titleAppid;
    public ArrayList<ContentTabBean> contentTabVoList;
    public ArrayList<LiveInfoBean.CardInfo> cardInfo;
    public String ipId;
    public String urlAddress;//地址
    public String titleName;
    /**
     * titleId, titlePosition and akTitlePosition share the same empty-string default as contentId
     * and seriesName.
     */
    public String titleId = "";
    public String titlePosition = "";
    public String akTitlePosition = "";
    public int isCommentOpen;

    // 标签
    public String tags;
    public boolean downLoadStatus;

    /**
     * Returns null when str is null or empty, and throws Gson's JsonSyntaxException when str is
     * not valid JSON. JSON keys with no matching field are ignored.
     */
    public static VideoDetailsBean parse(String str) {
        return new Gson().fromJson(str, VideoDetailsBean.class);
    }

    public ArrayList<LiveInfoBean.CardInfo> getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(ArrayList<LiveInfoBean.CardInfo> cardInfo) {
        this.cardInfo = cardInfo;
    }

    public ArrayList<ContentTabBean> getContentTabVoList() {
        return contentTabVoList;
    }

    public void setContentTabVoList(ArrayList<ContentTabBean> tabList) {
        contentTabVoList = tabList;
    }

    public int getIsCommentOpen() {
        return isCommentOpen;
    }

    public void setIsCommentOpen(int isCommentOpen) {
        this.isCommentOpen = isCommentOpen;
    }

    /**
     * One season entry. isSelect starts false and changes only through setSelect or an "isSelect"
     * key in the JSON.
     */
    public static class SeasonBean {
        public String contentId;
        public String title;
        public String id;
        public String seriesId;

        public boolean isSelect;

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
