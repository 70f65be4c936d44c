/*
 * Models a live room as read from JSON: text and cover fields, timing, group ids, feature
 * switches, the owner, stream lists, user penalties and tab list. Gson fills both this object and
 * Entity's dt, which is itself a LiveBean, so the same field names are matched at both levels.
 * Fields are public with getters; only the stream list also has a setter, so it can be replaced
 * after parsing.
 */
package com.lanvezo.app.model.livebean;

import com.google.gson.Gson;
import com.lanvezo.app.model.Entity;
import java.io.Serializable;
import java.util.List;

public class LiveBean extends Entity<LiveBean> {
    // The live room as the room screens read it from dt.
    public String id;
    public String title;
    public String description;
    public String announcement;
    public String sourceCover;
    public String smallCover;
    public String backgroundCover;
    public String castScreen;
    public String share;
    public String startTime;
    /**
     * Start, current and end timestamps are strings as sent; any time arithmetic needs the reader
     * to parse them, and Gson does no check on their form.
     */
    public String startTimestamp;
    public String currentTimestamp;
    public String endTimestamp;
    public String recordNumber;
    /**
     * Group ids are strings passed on as sent; giftGroupId, payCommentGroupId and
     * sensitiveDataBaseId each stay null when their key is missing.
     */
    public String giftGroupId;
    public String payCommentGroupId;
    public String sensitiveDataBaseId;
    /**
     * These int fields keep the server's values as they are; each is 0 when the JSON leaves it
     * out, and needVip likewise is false.
     */
    public int type;
    public int delayTime;
    public int defaultDisplayTab;
    public int enableComment;
    public int enableRecord;
    public int hotSwitch;
    public int sendGiftTimeLimit;
    public int trySeeTime;
    public boolean needVip;
    public StudioPgcVo studioPgcVo;
    /**
     * One stream entry kept apart from the list below; it is null unless the JSON holds it under
     * this exact key.
     */
    public LiveStudioStreamRelVoList liveStudioStreamRelTrailer;
    /**
     * A null list here means the key was absent; Gson creates an empty list only for an empty JSON
     * array.
     */
    public List<LiveStudioStreamRelVoList> liveStudioStreamRelVoList;
    /**
     * Penalty records; the element type also has its own parse that reads such a list from dt.
     */
    public List<LiveStudioUserPenaltyDtoList> liveStudioUserPenaltyDtoList;
    public List<StudioTabVo> studioTabVoList;
    public int praiseRatio;
    public String topicTag;

    public int getPraiseRatio() {
        return praiseRatio;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getSourceCover() {
        return sourceCover;
    }

    public String getSmallCover() {
        return smallCover;
    }

    public String getBackgroundCover() {
        return backgroundCover;
    }

    public String getCastScreen() {
        return castScreen;
    }

    public String getShare() {
        return share;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getCurrentTimestamp() {
        return currentTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getRecordNumber() {
        return recordNumber;
    }

    public String getGiftGroupId() {
        return giftGroupId;
    }

    public String getPayCommentGroupId() {
        return payCommentGroupId;
    }

    public String getSensitiveDataBaseId() {
        return sensitiveDataBaseId;
    }

    public int getType() {
        return type;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getDefaultDisplayTab() {
        return defaultDisplayTab;
    }

    public int getEnableComment() {
        return enableComment;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    public int getHotSwitch() {
        return hotSwitch;
    }

    public int getSendGiftTimeLimit() {
        return sendGiftTimeLimit;
    }

    public int getTrySeeTime() {
        return trySeeTime;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public StudioPgcVo getStudioPgcVo() {
        return studioPgcVo;
    }

    public LiveStudioStreamRelVoList getLiveStudioStreamRelTrailer() {
        return liveStudioStreamRelTrailer;
    }

    public List<LiveStudioStreamRelVoList> getLiveStudioStreamRelVoList() {
        return liveStudioStreamRelVoList;
    }

    public List<LiveStudioUserPenaltyDtoList> getLiveStudioUserPenaltyDtoList() {
        return liveStudioUserPenaltyDtoList;
    }

    public List<StudioTabVo> getStudioTabVoList() {
        return studioTabVoList;
    }

    /**
     * The only setter on LiveBean, letting code swap the stream list after parsing; the passed
     * list is stored as is, not copied.
     */
    public void setLiveStudioStreamRelVoList(List<LiveStudioStreamRelVoList> list) {
        this.liveStudioStreamRelVoList = list;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LiveBean parse(String json) {
        return new Gson().fromJson(json, LiveBean.class);
    }

    /**
     * Room interaction settings: int status switches and string settings for ranks and badges. No
     * LiveBean field has this type, so LiveBean.parse never creates one.
     */
    public static class DtBean implements Serializable {
        public int barragePicStatus;
        public String contributeRankSettings;
        public String lightBadgeSettings;
        public int newStarStatus;
        public String popRankSettings;
        public int praiseStatus;
        public int roastStatus;
        public int topSpeakStatus;

        public int getBarragePicStatus() {
            return barragePicStatus;
        }

        public String getContributeRankSettings() {
            return contributeRankSettings;
        }

        public String getLightBadgeSettings() {
            return lightBadgeSettings;
        }

        public int getNewStarStatus() {
            return newStarStatus;
        }

        public String getPopRankSettings() {
            return popRankSettings;
        }

        public int getPraiseStatus() {
            return praiseStatus;
        }

        public int getRoastStatus() {
            return roastStatus;
        }

        public int getTopSpeakStatus() {
            return topSpeakStatus;
        }
    }

    /** The studio's owner (an IP account): id, name, avatar and verification badge. */
    public static class StudioPgcVo implements Serializable {
        /**
         * ipId identifies the owner; the other three are display strings, null when absent.
         */
        public String ipId;
        public String nickName;
        public String avatar;
        public String verifyUrl;

        public String getIpId() {
            return ipId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVerifyUrl() {
            return verifyUrl;
        }
    }
}
